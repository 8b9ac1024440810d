package app.guide

import app.base.BaseFragment

/** The "TV Guide" page and its preview; neither shows anything of its own. */
class TvGuideFragment : BaseFragment()

class TvGuidePreviewFragment : BaseFragment()
