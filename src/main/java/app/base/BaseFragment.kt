package app.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.data.LocalStore
import com.brabetor.ltq.activity.HomeActivity
import com.q4utwoltq2.ltq.R

/**
 * A page shown in the host's page area; it reaches the host, the settings and the activity.
 */
open class BaseFragment : Fragment() {
    fun actionBarHost(): ActionBarHost? = parentFragment as? ActionBarHost

    fun settings() = LocalStore(requireContext())

    fun getHomeActivity(): HomeActivity? = activity as? HomeActivity

    /** Plays url in the host's preview area. */
    fun launchUrl(url: String) {
        actionBarHost()?.playPreview(url)
    }

    /** Opens fragment in place of this page, sharing each view under its transition name; back returns. */
    fun navigateTo(fragment: Fragment, vararg sharedElements: Pair<View?, String>) {
        parentFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            sharedElements.forEach { (view, name) -> if (view != null) addSharedElement(view, name) }
            replace(R.id.page, fragment)
            addToBackStack(null)
        }.commit()
    }

    /** New arguments for this page while it is shown. */
    open fun onNewArguments(arguments: Bundle) {
    }

    fun showLoading(text: String) {
        actionBarHost()?.getBinding()?.loading?.apply {
            this.text = text
            visibility = View.VISIBLE
        }
    }

    fun hideLoading() {
        actionBarHost()?.getBinding()?.loading?.visibility = View.GONE
    }

    /** True when the page handled the back key. */
    open fun onBackPressed(): Boolean = false
}
