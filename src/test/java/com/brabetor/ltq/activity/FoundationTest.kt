/*
 * Robolectric tests for the app's start-up path: connecting with stored credentials, reporting an
 * unreachable portal, the connection setup dialog, switching profiles from the splash screen, and
 * the player. Each test starts with an empty Realm and runs IO work on the calling thread.
 * Credentials are saved through LocalStore and point at a local server started for each test
 * instance. home() builds a HomeActivity and drains the main looper, so its connect-and-load work
 * has finished before any assertion.
 */
package com.brabetor.ltq.activity

import all
import android.content.Intent
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import android.widget.VideoView
import androidx.appcompat.app.AlertDialog
import app.base.MessageFragment
import app.data.DataRepository
import app.data.LocalStore
import app.dialog.ConnectionSetupDialog
import com.brabetor.core.common.Session
import com.brabetor.core.data.Profile
import deleteAllModels
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class FoundationTest {
    private val server = StandInServer.start(0)
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        Realm.getDefaultInstance().executeTransaction { it.deleteAllModels() }
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        server.stop()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun home(): HomeActivity = Robolectric.buildActivity(HomeActivity::class.java).setup().get().also { idle() }

    @Test
    fun storedCredentialsConnectAndLoadThePlaylistAndGuide() {
        // Credentials are saved before HomeActivity is built, because the activity connects during
        // setup.
        LocalStore(app).saveCredentials(server.baseUrl, "demo", "demo")
        val activity = home()
        assertTrue(activity.isConnected())
        assertEquals(0, activity.getErrorCode())
        assertEquals("demo", Session.getUserInfo().username)
        // The server's playlist gives three channels, and guide data is stored.
        assertEquals(3, DataRepository.getChannels().size)
        assertTrue(DataRepository.hasEpg())
        // With Realm emptied first, the counts that follow can only come from these two update
        // calls.
        Realm.getDefaultInstance().executeTransaction { it.deleteAllModels() }
        activity.updatePlaylist(true)
        activity.updateEpg(true)
        idle()
        assertEquals(3, DataRepository.getMovies().size)
        assertTrue(DataRepository.hasEpg())
    }

    @Test
    fun anUnreachablePortalIsReported() {
        // The server is stopped first, so baseUrl names an address that no longer answers; error
        // code 2 and a message naming that URL are expected.
        server.stop()
        LocalStore(app).saveCredentials(server.baseUrl, "demo", "demo")
        val activity = home()
        assertFalse(activity.isConnected())
        assertEquals(2, activity.getErrorCode())
        assertEquals("Connection Failed", activity.getErrorTitle())
        assertTrue(activity.getErrorMessage()!!.contains(server.baseUrl))
    }

    @Test
    fun theSetupDialogRefusesBlankFieldsAndBadAddressesAndStoresGoodOnes() {
        val activity = home()
        ConnectionSetupDialog().show(activity.supportFragmentManager, null)
        idle()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The dialog's three EditTexts are taken in layout order as url, user and password.
        val (url, user, password) = dialog.window!!.decorView.all<EditText>()
        fun connect() = dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick().also { idle() }
        url.setText(server.baseUrl)
        user.setText("demo")
        connect()
        // A blank password is refused with "Required".
        assertEquals("Required", password.error)
        password.setText("demo")
        url.setText("ftp://tv")
        connect()
        assertEquals("Not an http(s) address", url.error)
        // A non-http(s) address is refused, and the server id stays 0 because nothing was stored.
        assertEquals(0, LocalStore(app).getServerId())
        url.setText(server.baseUrl)
        connect()
        assertEquals(server.baseUrl, LocalStore(app).getPortalUrl())
        // A valid set stores the portal URL and a Profile keyed as user@url, then connects.
        assertEquals("demo@${server.baseUrl}", Realm.getDefaultInstance().where(Profile::class.java).findFirst()!!.key)
        assertTrue(activity.isConnected())
    }

    @Test
    fun splashSwitchesToThePickedProfile() {
        Realm.getDefaultInstance().executeTransaction { realm ->
            listOf("home", "work").forEach { name ->
                realm.copyToRealmOrUpdate(Profile().apply { this.name = name; userName = "u-$name"; password = "p"; portalUrl = "http://$name.tv/"; key = name })
            }
        }
        // The "Switch_profile" extra makes the splash screen show a picker of the stored profiles.
        val splash = Robolectric.buildActivity(SplashActivity::class.java, Intent(app, SplashActivity::class.java).putExtra("profile", "Switch_profile")).setup().get()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // getView builds the row for item 1, which is the "work" profile here; the click stores
        // that profile's user and portal and starts HomeActivity.
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1)
        assertEquals("u-work", LocalStore(app).getUsername())
        assertEquals("http://work.tv/", LocalStore(app).getPortalUrl())
        assertEquals(HomeActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun thePlayerPlaysTheStreamsChannelAndMessagesShow() {
        LocalStore(app).saveCredentials(server.baseUrl, "demo", "demo")
        val activity = home()
        val player = Robolectric.buildActivity(LivePlayerActivity::class.java, Intent(app, LivePlayerActivity::class.java).putExtra("stream", 101)).setup().get()
        val video = player.window.decorView.all<VideoView>().single()
        // Live URLs take the form <base>live/<user>/<password>/<stream id>.ts.
        assertEquals("${server.baseUrl}live/demo/demo/101.ts", shadowOf(video).videoURIString)
        // A MessageFragment shown directly shows only its title and body, and it sets no error
        // title.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, MessageFragment.newInstance("Account Expired", "Renew it")).commitNow()
        assertEquals(listOf("Account Expired", "Renew it"), activity.window.decorView.all<TextView>().map { it.text.toString() })
        assertNull(activity.getErrorTitle())
    }

    @Test
    fun leavingThePlayerRecordsHowFarTheUrlWasWatched() {
        val url = "http://tv.test/movie/demo/demo/202.mkv"
        // The "urls" extra plays a URL directly, with no stored stream.
        val player = Robolectric.buildActivity(LivePlayerActivity::class.java, Intent(app, LivePlayerActivity::class.java).putStringArrayListExtra("urls", arrayListOf(url))).setup()
        val video = player.get().window.decorView.all<VideoView>().single()
        // With a 2000 ms duration, pausing at 500 ms saves 500 / 2000 = 25 percent; resuming and
        // pausing again at 1500 ms saves 75.
        shadowOf(video).setDuration(2000)
        video.seekTo(500)
        player.pause()
        assertEquals(25, DataRepository.getWatchProgress(url))
        video.seekTo(1500)
        player.resume().pause()
        assertEquals(75, DataRepository.getWatchProgress(url))
    }
}
