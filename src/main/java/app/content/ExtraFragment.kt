package app.content

import app.base.BaseFragment

/** The extra page; it shows nothing of its own. */
class ExtraFragment : BaseFragment()
