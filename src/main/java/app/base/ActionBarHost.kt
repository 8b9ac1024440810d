package app.base

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.TextListAdapter
import app.databinding.ActionBarHostBinding
import com.brabetor.core.common.Session
import com.brabetor.core.data.Menu
import com.brabetor.core.data.UserInfo
import com.q4utwoltq2.ltq.R

/**
 * The host page: the action bar with its icons, the menu list, and the preview and page areas.
 * A highlighted menu entry goes to onNavigationMenuSelected, a clicked one to openMenuPage.
 */
open class ActionBarHost : BaseFragment() {
    private var binding: ActionBarHostBinding? = null

    fun getBinding(): ActionBarHostBinding = binding!!

    open fun onProfileButtonClick(view: View) {}
    open fun onPlaylistButtonClick(view: View) {}
    open fun onAddPlaylistClick(view: View) {}
    open fun onMultiScreenClick(view: View) {}
    open fun onNavigationMenuSelected(menu: Menu, view: View?) {}
    open fun openMenuPage(menu: Menu, index: Int) {}
    open fun tintStatusIcon(status: String) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ActionBarHostBinding.inflate(inflater, container, false)
        this.binding = binding
        binding.btnPower.setOnClickListener(::onProfileButtonClick)
        binding.btnUpdate.setOnClickListener(::onPlaylistButtonClick)
        binding.btnAddPlaylist.setOnClickListener(::onAddPlaylistClick)
        binding.btnMultiScreen.setOnClickListener(::onMultiScreenClick)
        binding.menuList.layoutManager = LinearLayoutManager(inflater.context)
        childFragmentManager.addOnBackStackChangedListener {
            if (childFragmentManager.backStackEntryCount == 0) binding.menuList.visibility = View.VISIBLE
        }
        return binding.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /** Sets the button's icon and shows or hides it with its word (its parent). */
    private fun ImageButton.show(res: Int, visible: Boolean) {
        setImageResource(res)
        (parent as View).visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setPowerIcon(res: Int, visible: Boolean) = getBinding().btnPower.show(res, visible)
    fun setUpdateIcon(res: Int, visible: Boolean) = getBinding().btnUpdate.show(res, visible)
    fun setVpnIcon(res: Int, visible: Boolean) = getBinding().btnVpn.show(res, visible)
    fun setMultiScreenIcon(res: Int, visible: Boolean) = getBinding().btnMultiScreen.show(res, visible)

    fun setLogo(res: Int) = getBinding().logo.setImageResource(res)

    /** Shows a page's toolbar in the action bar, in place of the last one. */
    fun setToolbarView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        getBinding().toolbar.removeAllViews()
        getBinding().toolbar.addView(view)
    }

    fun getAccount(): UserInfo = Session.getUserInfo()

    fun setMenuItems(items: List<Menu>) {
        getBinding().menuList.adapter = TextListAdapter(items, { it.title }, ::onNavigationMenuSelected, ::openMenuPage)
    }

    fun showPreview(fragment: Fragment) {
        getBinding().previewPlayer.apply { stopPlayback(); visibility = View.GONE }
        childFragmentManager.beginTransaction().replace(R.id.preview, fragment).commit()
    }

    /** Plays url in the preview area. */
    fun playPreview(url: String) {
        getBinding().previewPlayer.apply {
            visibility = View.VISIBLE
            setVideoURI(Uri.parse(url))
            start()
        }
    }

    /** Shows fragment as the page; a page of the same class already shown gets its new arguments instead. */
    fun showPage(fragment: Fragment) {
        val current = childFragmentManager.findFragmentById(R.id.page)
        val arguments = fragment.arguments
        if (current is BaseFragment && current.javaClass == fragment.javaClass && arguments != null) {
            current.onNewArguments(arguments)
            return
        }
        getBinding().toolbar.removeAllViews()
        childFragmentManager.popBackStack(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        childFragmentManager.beginTransaction().replace(R.id.page, fragment).commit()
    }

    fun hideMenu() {
        getBinding().menuList.visibility = View.GONE
    }
}
