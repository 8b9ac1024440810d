package app.sports

import app.base.BaseFragment

/** The preview of the "Sports Guide" entry; it shows nothing of its own. */
class SportsGuidePreviewFragment : BaseFragment()
