package app.catchup

import app.base.BaseFragment

/** The preview of the "Catchup TV" entry; it shows nothing of its own. */
class CatchupPreviewFragment : BaseFragment()
