/*
 * Robolectric tests for the series and movie detail screens, run inside a HomeActivity whose
 * content is replaced by a TestHost fragment that shows pages. setUp seeds Realm with a user whose
 * portal is the local StandInServer, two series in category 20 and one movie. Each test then opens
 * a detail fragment by navigating from the page currently shown, and reads the views. IO work
 * normally runs on the calling thread, so requests finish inside idle(). Some tests swap in a
 * scheduler that never runs, or the real one, to check the loading banner and late errors.
 */
package app.series

import TestHost
import all
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import app.base.MessageFragment
import app.data.DataRepository
import com.brabetor.api.XApi
import com.brabetor.core.data.Series
import com.brabetor.core.data.ServerInfo
import com.brabetor.core.data.Stream
import com.brabetor.core.data.UserInfo
import com.brabetor.ltq.activity.HomeActivity
import com.brabetor.ltq.activity.LivePlayerActivity
import com.q4utwoltq2.ltq.R
import deleteAllModels
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import io.realm.Realm
import java.net.InetAddress
import java.net.ServerSocket
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import player.ExternalPlayer
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class SeriesDetailTest {
    /**
     * Created with each test instance and stopped in tearDown, so every test talks to its own
     * server.
     */
    private val server = StandInServer.start(0)
    private lateinit var activity: HomeActivity
    private lateinit var host: TestHost

    @Before
    fun setUp() {
        // Trampoline runs IO work at once on the subscribing thread, so API calls made while
        // opening a screen complete before idle() returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.deleteAllModels()
            realm.insertOrUpdate(UserInfo().apply { username = "demo"; password = "demo"; portalUrl = server.baseUrl })
            realm.insertOrUpdate(ServerInfo("127.0.0.1", server.baseUrl.substringAfterLast(":").trim('/').toLong(), 0, "http", 0, "", ""))
            realm.insertOrUpdate(Series().apply { seriesId = 301; name = "Harbour Lights"; categoryId = 20 })
            realm.insertOrUpdate(Series().apply { seriesId = 302; name = "Old Town"; categoryId = 20 })
            realm.insertOrUpdate(Stream().apply { streamId = 201; name = "Desert Run"; streamType = "movie"; containerExtension = "mp4" })
        }
        // HomeActivity is created, started and resumed before the host fragment replaces its
        // content.
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        host = TestHost()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, host).commitNow()
        // A MessageFragment page is shown first, so open() has a BaseFragment to navigate from and
        // Back has a page to return to.
        host.showPage(MessageFragment.newInstance("Home", ""))
        idle()
    }

    @After
    fun tearDown() {
        // Clears any scheduler handler set by setUp or by a test, so the next test starts from the
        // defaults.
        RxJavaPlugins.reset()
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The fragment in R.id.page must be a BaseFragment or the cast throws; requireView throws if
     * the new fragment has no view once the looper is idle.
     */
    private fun open(fragment: androidx.fragment.app.Fragment): View {
        (host.childFragmentManager.findFragmentById(R.id.page) as app.base.BaseFragment).navigateTo(fragment)
        idle()
        return fragment.requireView()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Lazy, so only the test that uses it makes this request, after setUp has started the server;
     * it gives real episode objects to pass to playEpisode and castEpisode.
     */
    private val episodes by lazy { XApi(server.baseUrl, "demo", "demo").getSeriesInfo(301).blockingGet().episodes }

    @Test
    fun theScreenShowsTheSeriesAndItsEpisodesBySeason() {
        val view = open(SeriesDetailFragment.newInstance(301))
        assertEquals("Harbour Lights", view.text(R.id.txtTitle))
        assertEquals("Genre | Drama", view.text(R.id.txtGenre))
        assertEquals("A harbour town keeps its secrets.", view.text(R.id.txtPlot))
        assertEquals(4.2f, view.findViewById<android.widget.RatingBar>(R.id.ratingBar).rating, 0.01f)
        assertEquals(View.GONE, host.getBinding().loading.visibility)
        // Entries read "Season <n> · <title>", and both season-1 episodes come before the season-2
        // one.
        assertEquals(listOf("Season 1 · Arrival", "Season 1 · Low Tide", "Season 2 · Storm"), view.episodeEntries())
    }

    /**
     * The items are read from the adapter of the latest dialog, so this must run right after the
     * episodes dialog opens.
     */
    private fun View.episodeEntries(): List<String> {
        findViewById<View>(R.id.btnEpisodes).performClick()
        idle()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        return (0 until list.adapter.count).map { list.adapter.getItem(it).toString() }
    }

    @Test
    fun favouritesRelatedSeriesAndBack() {
        val view = open(SeriesDetailFragment.newInstance(301))
        view.findViewById<View>(R.id.btnFavorite).performClick()
        // The favourite flag may be written asynchronously, so Realm is polled up to 50 times at
        // 20 ms (about one second) before the looper is advanced.
        repeat(50) { if (!DataRepository.getSeries(301)!!.isFavorite) Thread.sleep(20) }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(DataRepository.getSeries(301)!!.isFavorite)
        // createdFromResId shows the button's drawable was switched to the filled icon.
        assertEquals(R.drawable.ic_favorite_filled, shadowOf(view.findViewById<android.widget.ImageButton>(R.id.btnFavorite).drawable).createdFromResId)
        val related = view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.listSeries)
        // The series on screen is not among its related ones, so only the other category-20 series
        // is listed.
        assertEquals(listOf("Old Town"), related.all<TextView>().map { it.text.toString() })
        // Picking a related series reloads this same view, which is why the title and episodes are
        // read again from view.
        related.getChildAt(0).performClick()
        idle()
        assertEquals("Old Town", view.text(R.id.txtTitle))
        assertEquals(listOf("Season 1 · Moving In"), view.episodeEntries())
        view.findViewById<View>(R.id.btnBack).performClick()
        idle()
        // One Back press returns to the home page even after switching series inside the screen.
        assertTrue(host.childFragmentManager.findFragmentById(R.id.page) is MessageFragment)
    }

    @Test
    fun episodesPlayInAPlayerOrAreCast() {
        val screen = SeriesDetailFragment.newInstance(301)
        open(screen)
        // Episode URLs take the form <base>series/<user>/<password>/<episode id>.<extension>.
        val url = "${server.baseUrl}series/demo/demo/3011.mp4"
        // Registering the package makes the package manager report this player as installed.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "org.videolan.vlc" })
        screen.playEpisode(episodes[0], ExternalPlayer("VLC", "org.videolan.vlc"))
        shadowOf(activity).nextStartedActivity.let { assertEquals(url to "org.videolan.vlc", it.dataString to it.`package`) }
        screen.playEpisode(episodes[0], ExternalPlayer("MX Player", "com.mxtech.videoplayer.ad"))
        // For a player that is not installed, a market details link for its package is started
        // instead.
        assertEquals("market://details?id=com.mxtech.videoplayer.ad", shadowOf(activity).nextStartedActivity.dataString)
        screen.playEpisode(episodes[0], null)
        assertNull(shadowOf(activity).nextStartedActivity)
        screen.castEpisode(episodes[0])
        // Only text starting with "No cast" is compared, so other text in the dialog does not
        // affect the check.
        assertEquals(listOf("No cast device is connected."), ShadowDialog.getLatestDialog().window!!.decorView.all<TextView>().map { it.text.toString() }.filter { it.startsWith("No cast") })
        // Naming a device on the activity's caster is enough for castEpisode to load the URL into
        // the caster's player.
        activity.getCaster()!!.device = "Living room"
        screen.castEpisode(episodes[0])
        assertEquals(url, activity.getCaster()!!.getPlayer().loaded!!.url)
    }

    @Test
    fun aFailedInfoRequestHidesTheLoadingState() {
        // The info request fails, yet the title still comes from the series stored in Realm, and
        // the loading banner must be hidden.
        server.stop()
        val view = open(SeriesDetailFragment.newInstance(301))
        assertEquals("Harbour Lights", view.text(R.id.txtTitle))
        assertEquals(View.GONE, host.getBinding().loading.visibility)
    }

    @Test
    fun leavingBeforeTheInfoArrivesHidesTheLoadingState() {
        // This TestScheduler is never triggered, so the info request stays pending and the banner
        // stays up until Back is pressed.
        RxJavaPlugins.setIoSchedulerHandler { TestScheduler() }
        val view = open(SeriesDetailFragment.newInstance(301))
        assertEquals("Loading info..." to View.VISIBLE, host.getBinding().loading.let { it.text.toString() to it.visibility })
        view.findViewById<View>(R.id.btnBack).performClick()
        idle()
        assertEquals(View.GONE, host.getBinding().loading.visibility)
    }

    @Test
    fun anErrorAfterTheScreenIsLeftEndsNothing() {
        // Null brings back the real IO scheduler, so the request runs on a background thread and
        // can fail after the screen is gone.
        RxJavaPlugins.setIoSchedulerHandler(null)
        // This socket accepts the request but never answers, holding it open until the test closes
        // it; accept waits at most 10 s.
        val panel = ServerSocket(0, 1, InetAddress.getLoopbackAddress()).apply { soTimeout = 10_000 }
        Realm.getDefaultInstance().executeTransaction { it.where(UserInfo::class.java).findFirst()!!.portalUrl = "http://127.0.0.1:${panel.localPort}/" }
        val before = Thread.getDefaultUncaughtExceptionHandler()
        var uncaught: Throwable? = null
        // Catches anything that escapes to a thread; the previous handler is restored in finally.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught = e }
        try {
            val view = open(SeriesDetailFragment.newInstance(301))
            val request = panel.accept()
            view.findViewById<View>(R.id.btnBack).performClick()
            idle()
            // Closing the connection after the screen is left makes the pending request fail when
            // nothing is subscribed any more.
            request.close()
            panel.close()
            // Waits up to 250 × 20 ms (5 s) for either an uncaught exception or a HomeActivity log
            // entry.
            repeat(250) { if (uncaught == null && ShadowLog.getLogsForTag("HomeActivity").isEmpty()) Thread.sleep(20) }
            assertNull(uncaught)
            // The late failure must be logged exactly once under the HomeActivity tag as an
            // UndeliverableException, not thrown.
            assertTrue(ShadowLog.getLogsForTag("HomeActivity").single().msg.contains("UndeliverableException"))
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before)
        }
    }

    @Test
    fun theMovieScreenShowsTheStoredMovieAndPlaysIt() {
        val view = open(MovieDetailFragment.newInstance(201))
        // The title and poster carry the transition names "title" and "poster".
        val title = view.all<TextView>().first()
        assertEquals("Desert Run" to "title", title.text.toString() to title.transitionName)
        assertEquals(listOf("poster"), view.all<android.widget.ImageView>().map { it.transitionName })
        // The screen has exactly one Button; the player activity is built from the intent it
        // started, to read the video URI.
        view.all<android.widget.Button>().single().performClick()
        val player = Robolectric.buildActivity(LivePlayerActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        assertEquals("${server.baseUrl}movie/demo/demo/201.mp4", shadowOf(player.window.decorView.all<VideoView>().single()).videoURIString)
    }
}
