package app.home.fragment

import app.base.BaseFragment

/** The "Recordings", app store and "My Account" pages; none shows anything of its own. */
class RecordingsFragment : BaseFragment()

class AppStoreFragment : BaseFragment()

class AccountFragment : BaseFragment()
