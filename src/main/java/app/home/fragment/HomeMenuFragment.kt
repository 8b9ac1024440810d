/*
 * Builds the home navigation menu, sets up the action-bar icons and popups, and sends each menu
 * choice to a preview or a full page. Selecting an entry in onNavigationMenuSelected shows a
 * preview for some ids, while openMenuPage swaps in the full page, with the first matching id
 * winning. The preview path, the full-page path and both action buttons first check two things on
 * the host activity: whether its error code is above zero and whether the account status is
 * "Expired". openMenuPage shows a message page when a check fails, except for
 * UNRESTRICTED_MENU_ID; the other paths just do nothing. The profile and playlist popups add items
 * with ids 1 and 2, and their handlers match on those same numbers.
 */
package app.home.fragment

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import app.base.ActionBarHost
import app.base.MessageFragment
import app.catchup.CatchupFragment
import app.catchup.CatchupPreviewFragment
import app.content.ExtraFragment
import app.data.ContentType
import app.data.LocalStore
import app.dialog.ConnectionSetupDialog
import app.guide.TvGuideFragment
import app.guide.TvGuidePreviewFragment
import app.menu.MenuEntry
import app.series.VodBrowseFragment
import app.settings.SettingsFragment
import app.settings.SettingsPreviewFragment
import app.sports.SportsGuideFragment
import app.sports.SportsGuidePreviewFragment
import app.widget.ThemedPopupMenu
import com.q4utwoltq2.ltq.R
import com.brabetor.core.data.Menu
import com.brabetor.ltq.activity.HomeActivity
import com.brabetor.ltq.activity.MultiScreenPlayerActivity
import com.brabetor.ltq.activity.SplashActivity

class HomeMenuFragment : ActionBarHost() {

    /**
     * MenuEntry gets these ids, and both routing methods compare menu.id against them, so each
     * must stay distinct. No entry in menuItems carries EXTRA_MENU_ID or UNRESTRICTED_MENU_ID.
     */
    private val HOME_MENU_ID = 10001
    private val TV_GUIDE_MENU_ID = 10002
    private val SPORTS_GUIDE_MENU_ID = 10011
    private val RECORDINGS_MENU_ID = 10003
    private val CATCHUP_MENU_ID = 10004
    private val MOVIES_MENU_ID = 10005
    private val SERIES_MENU_ID = 10006
    private val APP_STORE_MENU_ID = 10007
    private val ACCOUNT_MENU_ID = 10008
    private val SETTINGS_MENU_ID = 10009
    private val EXTRA_MENU_ID = 10010
    // Menu id that skips the error and expiry checks in openMenuPage.
    private val UNRESTRICTED_MENU_ID = 10012

    /**
     * Lazy because requireContext throws until the fragment is attached; it is first touched in
     * onAddPlaylistClick.
     */
    private val localStore: LocalStore by lazy {
        LocalStore(this.requireContext())
    }

    /**
     * Lazy so that getString and the id getters run only after attachment; onViewCreated triggers
     * it once. The order of the ten entries is the order passed to setMenuItems.
     */
    val menuItems: ArrayList<Menu> by lazy {
        arrayListOf(
            MenuEntry(this.getHomeMenuId(), "Home"),
            MenuEntry(this.getTvGuideMenuId(), "TV Guide"),
            MenuEntry(this.getSportsGuideMenuId(), "Sports Guide"),
            MenuEntry(this.getRecordingsMenuId(), "Recordings"),
            MenuEntry(this.getCatchupMenuId(), "Catchup TV"),
            MenuEntry(this.getMoviesMenuId(), "Movies on Demand"),
            MenuEntry(this.getSeriesMenuId(), "Series on Demand"),
            MenuEntry(this.getAppStoreMenuId(), "${this.getString(R.string.app_name)} App Store"),
            MenuEntry(this.getAccountMenuId(), "My Account"),
            MenuEntry(this.getSettingsMenuId(), "My Settings")
        )

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        this.setPowerIcon(R.drawable.ic_power, true)
        this.setUpdateIcon(R.drawable.ic_update, true)
        this.setVpnIcon(R.drawable.ic_vpn, true)
        this.setMultiScreenIcon(R.drawable.ic_multiscreen, true)

        // tintStatusIcon never reads its argument; the colour comes from the activity's connection
        // state.
        this.tintStatusIcon("");
        this.setMenuItems(this.menuItems)
    }

    /**
     * Item ids 1 and 2 here are the ones handleProfileMenuClick switches on.
     */
    override fun onProfileButtonClick(view: View) {
        val popupMenu = ThemedPopupMenu(this.requireContext(), view).apply {
            menu.add(0, 1, 0, "Switch Profile")
            menu.add(0, 2, 0, "Exit")

            setOnMenuItemClickListener(::handleProfileMenuClick)
        }

        popupMenu.show()
    }

    override fun onPlaylistButtonClick(view: View) {
        // The plain PopupMenu takes its style from this themed context, while the profile popup
        // uses ThemedPopupMenu instead.
        val contextWrapper = ContextThemeWrapper(this.requireContext(), R.style.AppTheme_PopupMenu)

        val popupMenu = PopupMenu(contextWrapper, view).apply {
            menu.add(0, 1, 0, "Update Playlist")
            menu.add(0, 2, 0, "Update EPG")
            setOnMenuItemClickListener(::handleUpdateMenuClick)
        }

        popupMenu.show()
    }

    override fun onNavigationMenuSelected(menu: Menu, view: View?) {
        // The elvis binds before the comparison, so this is (code ?: 0) > 0. A missing activity
        // counts as no error, and a code of 3 returns early.
        if(this.getHomeActivity()?.getErrorCode() ?: 0 > 0) {
            return
        }

        if ((getAccount().status == "Expired")) {
            return
        }

        // Only movies, series, settings, catchup, TV guide and sports guide have previews; any
        // other id falls through and shows nothing.
        if (menu.id == MOVIES_MENU_ID) {
            this.showPreview(VodBrowseFragment.newInstance(ContentType.MOVIE))
            return
        }

        if (menu.id == SERIES_MENU_ID) {
            this.showPreview(VodBrowseFragment.newInstance(ContentType.SERIES))
            return
        }

        if(menu.id == SETTINGS_MENU_ID) {
            this.showPreview(SettingsPreviewFragment.newInstance(1))
            return
        }

        if (menu.id == CATCHUP_MENU_ID) {
            this.showPreview(CatchupPreviewFragment())
            return
        }

        if (menu.id == TV_GUIDE_MENU_ID) {
            this.showPreview(TvGuidePreviewFragment())
            return
        }

        if (menu.id == SPORTS_GUIDE_MENU_ID) {
            this.showPreview(SportsGuidePreviewFragment())
            return
        }

    }

    override fun openMenuPage(menu: Menu, index: Int) {

        // Only UNRESTRICTED_MENU_ID bypasses both the error check and the expiry check.
        if (menu.id != this.UNRESTRICTED_MENU_ID) {
            if (this.getHomeActivity()?.getErrorCode() ?: 0 > 0) {
                // If the activity is null, or gives null for the title or message, the fixed
                // fallback texts are shown instead.
                this.showPage(
                    MessageFragment.newInstance(
                        this.getHomeActivity()?.getErrorTitle() ?: "Error Occured",
                        this.getHomeActivity()?.getErrorMessage() ?: "An Unspecified error occurred. Please try again or contact us"
                    )
                )
                return
            }

            if ((getAccount().status == "Expired")) {
                this.showPage(
                    MessageFragment.newInstance(
                        "Account Expired",
                        "Your account is expired. Please contact your service provider to renew"
                    )
                )
                return
            }
        }

        // An id that matches none of the branches below leaves the current page unchanged.
        if (menu.id == HOME_MENU_ID) {
            this.showPage(NewsFragment())
            return
        }

        if (menu.id == TV_GUIDE_MENU_ID) {
            this.showPage(TvGuideFragment())
            return
        }

        if (menu.id == SPORTS_GUIDE_MENU_ID) {
            this.showPage(SportsGuideFragment())
            return
        }

        if (menu.id == CATCHUP_MENU_ID) {
            this.showPage(CatchupFragment())
            return
        }

        if (menu.id == MOVIES_MENU_ID) {
            this.showPage(VodListFragment.newInstance(ContentType.MOVIE))
            return
        }

        if (menu.id == SERIES_MENU_ID) {
            this.showPage(VodListFragment.newInstance(ContentType.SERIES))
            return
        }

        if (menu.id == RECORDINGS_MENU_ID) {
            this.showPage(RecordingsFragment())
            return
        }

        if (menu.id == APP_STORE_MENU_ID) {
            this.showPage(AppStoreFragment())
            return
        }

        if (menu.id == ACCOUNT_MENU_ID) {
            this.showPage(AccountFragment())
            return
        }

        if (menu.id == SETTINGS_MENU_ID) {
            this.showPage(SettingsFragment())
            return
        }

        if (menu.id == EXTRA_MENU_ID) {
            this.showPage(ExtraFragment())
            return
        }
    }

    override fun onAddPlaylistClick(view: View) {
        this.runIfAccountActive {
            // Reconnecting needs all three saved values. For example, a username with a blank
            // password, or a server id of 0, goes to the setup dialog instead.
            if ((!this.localStore.getUsername().isBlank() && !this.localStore.getPassword().isBlank()
                        && this.localStore.getServerId() > 0)
            ) {
                // The return skips the dialog below, so exactly one of the two paths runs.
                this.getHomeActivity()?.startConnection();

                return
            }

            ConnectionSetupDialog().show(this.childFragmentManager, null)
        }
    }

    override fun onMultiScreenClick(view: View) {
        this.runIfAccountActive {
            // The multi-screen player is always opened with numOfScreens set to 2.
            val intent = Intent(this.requireContext(), MultiScreenPlayerActivity::class.java).let {
                it.putExtra("numOfScreens", 2)
                it
            }

            startActivity(intent)
        }
    }

    /**
     * The icon is green only when isConnected returns true; false or a null activity gives white.
     */
    override fun tintStatusIcon(status: String) = this.getBinding().statusIcon.let {
        if (this.getHomeActivity()?.isConnected() == true) it.setColorFilter(Color.GREEN)
        else it.setColorFilter(Color.WHITE)
    };

    /**
     * Returning true marks the click as handled; any id other than 1 or 2 returns false so the
     * popup treats it as unhandled.
     */
    private fun handleProfileMenuClick(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            1 -> {
                val intent =
                    Intent(this.requireContext(), SplashActivity::class.java).putExtra("profile", "Switch_profile")
                this.startActivity(intent)
                true
            }

            2 -> {
                this.getHomeActivity()?.exitApp()
                true
            }

            else -> false
        }
    }

    /**
     * Both branches pass true and reach the activity through a direct cast to HomeActivity.
     */
    private fun handleUpdateMenuClick(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            1 -> {
                (this.activity as HomeActivity).updatePlaylist(true)
                true
            }

            2 -> {
                (this.activity as HomeActivity).updateEpg(true)
                true
            }

            else -> false
        }
    }

    /**
     * Being inline, the lambda is not allocated and `this` inside it is still the fragment. When
     * the account is blocked, the action is dropped with no message.
     */
    private inline fun runIfAccountActive(action: () -> Unit) {
        if (this.getHomeActivity()?.getErrorCode() ?: 0 > 0 || (this.getAccount()
                .status == "Expired")
        ) {
            return
        }

        action()
    }

    // ── Getters ──────────────────────────────────────────────────────────────

    fun getHomeMenuId()         = HOME_MENU_ID
    /**
     * menuItems reads these getters, so changing a constant here changes the entry's id everywhere
     * it is matched.
     */
    fun getTvGuideMenuId()      = TV_GUIDE_MENU_ID
    fun getSportsGuideMenuId()  = SPORTS_GUIDE_MENU_ID
    fun getRecordingsMenuId()   = RECORDINGS_MENU_ID
    fun getCatchupMenuId()      = CATCHUP_MENU_ID
    fun getMoviesMenuId()       = MOVIES_MENU_ID
    fun getSeriesMenuId()       = SERIES_MENU_ID
    fun getAppStoreMenuId()     = APP_STORE_MENU_ID
    fun getAccountMenuId()      = ACCOUNT_MENU_ID
    fun getSettingsMenuId()     = SETTINGS_MENU_ID
}
