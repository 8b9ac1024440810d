package app.settings

import android.os.Bundle
import app.base.BaseFragment

/** The "My Settings" page and its preview; neither shows anything of its own. */
class SettingsFragment : BaseFragment()

class SettingsPreviewFragment : BaseFragment() {
    companion object {
        fun newInstance(page: Int) = SettingsPreviewFragment().apply { arguments = Bundle().apply { putInt("page", page) } }
    }
}
