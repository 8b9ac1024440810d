/*
 * Drives HomeActivity and its HomeMenuFragment against a StandInServer. RxJava's io scheduler is
 * replaced by a TestScheduler, so background work runs only when run or advanceTimeBy moves it.
 * Tests cover each menu entry's page and preview, the expired-account and failed-connection gates,
 * the update and power popups, adding a playlist, the multi-screen button, the Home page rows and
 * news pager, and the movie and series lists across recreation. launch can save credentials before
 * building the activity. openBehindTheGate signs in and loads the playlist directly, so pages can
 * be shown without the expired-account gate.
 */
package app.home.fragment

import all
import android.content.Intent
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Looper
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.base.MessageFragment
import app.catchup.CatchupFragment
import app.catchup.CatchupPreviewFragment
import app.data.ContentType
import app.data.DataRepository
import app.data.LocalStore
import app.dialog.ConnectionSetupDialog
import app.guide.TvGuideFragment
import app.guide.TvGuidePreviewFragment
import app.series.MovieDetailFragment
import app.series.SeriesDetailFragment
import app.series.VodBrowseFragment
import app.settings.SettingsFragment
import app.settings.SettingsPreviewFragment
import app.sports.SportsGuideFragment
import app.sports.SportsGuidePreviewFragment
import com.brabetor.api.XApi
import com.brabetor.core.common.Session
import com.brabetor.core.data.PlayerPosition
import com.brabetor.ltq.activity.HomeActivity
import com.brabetor.ltq.activity.LivePlayerActivity
import com.brabetor.ltq.activity.MultiScreenPlayerActivity
import com.brabetor.ltq.activity.SplashActivity
import com.q4utwoltq2.ltq.R
import deleteAllModels
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import io.realm.Realm
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class HomeTest {
    /**
     * A new server for each test instance, stopped in tearDown after the scheduler hook is reset.
     */
    private val server = StandInServer.start(0)
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Time on this scheduler moves only through triggerActions or advanceTimeBy. That is how the
     * news pager's 30-second steps are counted without waiting.
     */
    private val io = TestScheduler()
    private lateinit var controller: org.robolectric.android.controller.ActivityController<HomeActivity>
    private lateinit var activity: HomeActivity
    private lateinit var menu: HomeMenuFragment

    @Before
    fun setUp() {
        // Set before any activity is built, so every Schedulers.io() use the app makes during the
        // test goes to the TestScheduler.
        RxJavaPlugins.setIoSchedulerHandler { io }
        Realm.getDefaultInstance().executeTransaction { it.deleteAllModels() }
        app.getSharedPreferences("settings", 0).edit().putString("api_base_url", server.baseUrl).commit()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        server.stop()
    }

    /**
     * Three rounds of running queued io work and then the main looper. A chain that hops from io
     * to the main thread and back a few times settles this way; one needing more hops would be
     * left unfinished.
     */
    private fun run() = repeat(3) {
        io.triggerActions()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun launch(signedIn: Boolean = false) {
        // Without signedIn, no credentials are saved, and the activity starts without an account.
        if (signedIn) LocalStore(app).saveCredentials(server.baseUrl, "demo", "demo")
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        takeActivity()
    }

    /** Takes the controller's activity and its menu, as the system recreates them when recreate is true. */
    private fun takeActivity(recreate: Boolean = false) {
        // recreate gives a new activity and a new menu fragment, so both fields are read again,
        // and run lets the new instances finish loading.
        activity = (if (recreate) controller.recreate() else controller).get()
        menu = activity.supportFragmentManager.findFragmentById(android.R.id.content) as HomeMenuFragment
        run()
    }

    private fun page(): Fragment = menu.childFragmentManager.findFragmentById(R.id.page)!!
    private fun preview(): Fragment? = menu.childFragmentManager.findFragmentById(R.id.preview)
    private fun texts(fragment: Fragment) = fragment.requireView().all<TextView>().map { it.text.toString() }

    /**
     * Clicks a menu button, then the row at index item of the list in the newest popup window, and
     * lets the work it starts settle.
     */
    private fun popup(button: Int, item: Int) {
        menu.requireView().findViewById<android.view.View>(button).performClick()
        val list = shadowOf(app).latestPopupWindow.contentView.all<ListView>().single()
        list.performItemClick(list.getChildAt(item), item, item.toLong())
        run()
    }

    @Test
    fun entriesOpenTheirPagesAndPreviews() {
        launch()
        // pages and previews line up with the menu rows by index. A null preview means that
        // entry's preview is not checked.
        val pages = listOf(NewsFragment::class, TvGuideFragment::class, SportsGuideFragment::class, RecordingsFragment::class, CatchupFragment::class,
            VodListFragment::class, VodListFragment::class, AppStoreFragment::class, AccountFragment::class, SettingsFragment::class)
        val previews = listOf(null, TvGuidePreviewFragment::class, SportsGuidePreviewFragment::class, null, CatchupPreviewFragment::class,
            VodBrowseFragment::class, VodBrowseFragment::class, null, null, SettingsPreviewFragment::class)
        val rows = menu.getBinding().menuList
        assertEquals(listOf("Home", "TV Guide", "Sports Guide", "Recordings", "Catchup TV", "Movies on Demand", "Series on Demand",
            "LTQ App Store", "My Account", "My Settings"), rows.all<TextView>().map { it.text.toString() })
        menu.menuItems.indices.forEach { i ->
            rows.getChildAt(i).requestFocus()
            run()
            previews[i]?.let { assertEquals(it, preview()!!::class) }
            rows.getChildAt(i).performClick()
            run()
            assertEquals(pages[i], page()::class)
            // Rows 5 and 6 open the same VodListFragment class, so the first text tells the series
            // list apart.
            if (i == 6) assertEquals("Series on Demand", texts(page()).first())
        }
        rows.getChildAt(1).requestFocus()
        // After focus moves to row 1, rows 0 and 1 have different background colours.
        val colors = (0..1).map { (rows.getChildAt(it).background.current as ColorDrawable).color }
        assertNotEquals(colors[0], colors[1])
        // Without an account the status icon carries this tint. The signed-in test expects another
        // tint at first and sees this one again once the connection fails.
        assertEquals(PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_ATOP), menu.getBinding().statusIcon.colorFilter)
    }

    @Test
    fun theExpiredAccountAndAFailedConnectionAreGated() {
        launch(signedIn = true)
        assertEquals(PorterDuffColorFilter(-16711936, PorterDuff.Mode.SRC_ATOP), menu.getBinding().statusIcon.colorFilter)
        // The demo account is expired, so every entry, whether selected or opened, shows the
        // expired message as its page and has no preview.
        menu.menuItems.forEachIndexed { i, entry ->
            menu.onNavigationMenuSelected(entry, null)
            menu.openMenuPage(entry, i)
            run()
            assertEquals(null, preview())
            assertEquals(listOf("Account Expired", "Your account is expired. Please contact your service provider to renew"), texts(page()))
        }
        // After the server stops, reconnecting fails, so the first entry opens a MessageFragment
        // headed Connection Failed, and the status icon takes back the disconnected tint.
        server.stop()
        activity.startConnection()
        run()
        menu.openMenuPage(menu.menuItems[0], 0)
        run()
        assertTrue(page() is MessageFragment)
        assertEquals("Connection Failed", texts(page())[0])
        assertEquals(PorterDuffColorFilter(-1, PorterDuff.Mode.SRC_ATOP), menu.getBinding().statusIcon.colorFilter)
    }

    @Test
    fun theProfileAndUpdatePopups() {
        launch(signedIn = true)
        // Rows are wiped after launch, so the results below come from the popup actions. Update
        // item 0 reloads three channels and item 1 loads guide data. Power item 0 starts
        // SplashActivity with profile set to Switch_profile, and item 1 finishes the activity.
        Realm.getDefaultInstance().executeTransaction { it.deleteAllModels() }
        popup(R.id.btnUpdate, 0)
        assertEquals(3, DataRepository.getChannels().size)
        popup(R.id.btnUpdate, 1)
        assertTrue(DataRepository.hasEpg())
        popup(R.id.btnPower, 0)
        val splash = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name to "Switch_profile", splash.component!!.className to splash.getStringExtra("profile"))
        popup(R.id.btnPower, 1)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun addPlaylistAndMultiScreen() {
        launch()
        popup(R.id.btnUpdate, 1)
        // Without credentials the guide update fails, and the failure shows as a toast.
        assertEquals("EPG update failed", ShadowToast.getTextOfLatestToast())
        // With no account, Add Playlist shows the connection setup dialog. After credentials are
        // saved, the same button connects instead.
        menu.requireView().findViewById<android.view.View>(R.id.btnAddPlaylist).performClick()
        run()
        assertTrue(ShadowDialog.getLatestDialog() is AlertDialog)
        assertTrue(menu.childFragmentManager.fragments.any { it is ConnectionSetupDialog })
        menu.requireView().findViewById<android.view.View>(R.id.btnMultiScreen).performClick()
        val screens = shadowOf(activity).nextStartedActivity
        // Multi-screen starts its player activity with numOfScreens set to 2.
        assertEquals(MultiScreenPlayerActivity::class.java.name to 2, screens.component!!.className to screens.getIntExtra("numOfScreens", 0))
        LocalStore(app).saveCredentials(server.baseUrl, "demo", "demo")
        menu.requireView().findViewById<android.view.View>(R.id.btnAddPlaylist).performClick()
        run()
        assertTrue(activity.isConnected())
    }

    /**
     * Launches with no stored account, then signs in and loads the playlist directly, marks stream
     * 102 a favourite and stores 40 percent progress for movie 202, and only then shows the given
     * page.
     */
    private fun openBehindTheGate(fragment: Fragment): Fragment {
        launch()
        val panel = XApi(server.baseUrl, "demo", "demo")
        Session.signIn(panel)
        DataRepository.updatePlaylist(panel)
        Realm.getDefaultInstance().executeTransaction { realm ->
            DataRepository.getStreamById(102)!!.setFavorite(true)
            realm.insertOrUpdate(PlayerPosition().apply { url = "${server.baseUrl}movie/demo/demo/202.mkv"; percent = 40 })
        }
        menu.showPage(fragment)
        run()
        return fragment
    }

    /**
     * Children of the last RecyclerView found in this view's tree, in child order.
     */
    private fun RecyclerView.cards() = all<RecyclerView>().last().let { row -> (0 until row.childCount).map { row.getChildAt(it) } }

    @Test
    fun theHomePageRowsNewsAndTargets() {
        val home = openBehindTheGate(NewsFragment()).requireView()
        fun row(id: Int) = home.findViewById<RecyclerView>(id).cards().map { it.all<TextView>().single().text.toString() }
        assertEquals(listOf("News 24", "Sports One", "Sports Two"), row(R.id.channelsList))
        assertEquals(listOf("Night Chase", "Laugh Lines", "Desert Run"), row(R.id.moviesList))
        assertEquals(listOf("Sports One"), row(R.id.favoritesList))
        val favorites = home.findViewById<RecyclerView>(R.id.favoritesList)
        // The favourites row starts outside the visible area and becomes visible only after its
        // first card takes focus.
        assertFalse(favorites.getGlobalVisibleRect(Rect()))
        favorites.cards()[0].requestFocus()
        run()
        assertTrue(favorites.getGlobalVisibleRect(Rect()))
        home.findViewById<RecyclerView>(R.id.favoritesList).cards()[0].performClick()
        // A favourite card starts playback with the stream extra set to 102.
        assertEquals(102, shadowOf(activity).nextStartedActivity.getIntExtra("stream", 0))
        val pager = home.findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager)
        // Four news items. Each 30 seconds of scheduler time moves the pager one page, and the
        // fourth step wraps from 3 back to 0.
        assertEquals(4, pager.adapter!!.count)
        val pages = (1..4).map {
            io.advanceTimeBy(30, TimeUnit.SECONDS)
            run()
            pager.currentItem
        }
        assertEquals(listOf(1, 2, 3, 0), pages)
        // Clicks the pager showing item, confirms the dialog that opens, and returns the activity
        // intent started, or null if none was started.
        fun open(item: Int): Intent? {
            page().requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager).apply { currentItem = item }.performClick()
            run()
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            run()
            return shadowOf(activity).nextStartedActivity
        }
        // News types lead to different targets: item 0, a channel, starts LivePlayerActivity for
        // stream 101; item 1 opens a movie detail page; item 2 opens a series detail page; item 3
        // opens its link as the intent data.
        assertEquals(LivePlayerActivity::class.java.name to 101, open(0)!!.let { it.component!!.className to it.getIntExtra("stream", 0) })
        open(1)
        assertTrue(page() is MovieDetailFragment)
        menu.childFragmentManager.popBackStackImmediate()
        open(2)
        assertTrue(page() is SeriesDetailFragment)
        menu.childFragmentManager.popBackStackImmediate()
        assertEquals("https://example.com/news", open(3)!!.dataString)
        // With channel 101 deleted, the channel item shows a Stream not available dialog instead
        // of starting playback.
        Realm.getDefaultInstance().executeTransaction { it.where(com.brabetor.core.data.Stream::class.java).equalTo("streamId", 101).findAll().deleteAllFromRealm() }
        open(0)
        assertTrue(ShadowDialog.getLatestDialog().window!!.decorView.all<TextView>().any { it.text.toString() == "Stream not available" })
        val shown = page().requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.pager)
        (shown.adapter as NewsFragment.NewsPagerAdapter).setItems(listOf(com.brabetor.api.model.NewsItem("Fresh")))
        run()
        assertEquals(listOf("Fresh"), shown.all<TextView>().filter { it.id == R.id.txtTitle }.map { it.text.toString() })
    }

    @Test
    fun theMovieAndSeriesListsShowCategoriesNewestFirst() {
        val movies = openBehindTheGate(VodListFragment.newInstance(ContentType.MOVIE)).requireView()
        assertEquals("Movies on Demand", movies.all<TextView>().first().text.toString())
        val categories = movies.findViewById<RecyclerView>(R.id.rvCategories)
        // Two categories, each holding a nested card row. Action lists Night Chase before Desert
        // Run, with Night Chase at 40 percent from the stored position and Desert Run at 0.
        assertEquals(2, categories.childCount)
        val action = (categories.getChildAt(0) as android.view.ViewGroup).all<RecyclerView>().single()
        assertEquals(listOf("Action", "Night Chase", "Desert Run"), categories.getChildAt(0).all<TextView>().map { it.text.toString() })
        assertEquals(listOf(40, 0), action.all<ProgressBar>().map { it.progress })
        // After reloading the playlist with credentials saved, the card row already bound must
        // still open the movie detail page on click.
        LocalStore(app).saveCredentials(server.baseUrl, "demo", "demo")
        activity.updatePlaylist(true)
        run()
        action.getChildAt(0).performClick()
        run()
        assertTrue(page() is MovieDetailFragment)
        menu.showPage(VodListFragment.newInstance(ContentType.SERIES))
        run()
        // Recreation must bring back the series list and, after the next recreation, the series
        // detail page with its title.
        takeActivity(recreate = true)
        assertEquals("Series on Demand", page().requireView().all<TextView>().first().text.toString())
        val series = page().requireView().findViewById<RecyclerView>(R.id.rvCategories).getChildAt(0)
        assertEquals(listOf("Drama", "Harbour Lights", "Old Town"), series.all<TextView>().map { it.text.toString() })
        series.all<RecyclerView>().single().getChildAt(0).performClick()
        run()
        takeActivity(recreate = true)
        assertEquals("Harbour Lights", page().requireView().findViewById<TextView>(R.id.txtTitle).text.toString())
    }
}
