/*
 * Checks the catch-up programme guide inside HomeActivity, with a TestHost put in place of the
 * home menu to show pages. setUp seeds Realm with a user, a server, an archived channel 101, a
 * channel 102 without archive, and three programmes on 101: two today and one yesterday. openGuide
 * goes through the catch-up channel list to reach EpgFragment. The helpers then create and bind
 * adapter rows by hand so each row's views can be read. Tests cover the gap-filled day list, time
 * labels, preview on the first click and play on the second, the settings the guide reads, day and
 * stream arguments, recreation, and the long-press player menu.
 */
package app.epg

import TestHost
import all
import android.content.Intent
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.widget.ListView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.EpgAdapter
import app.catchup.CatchupFragment
import app.data.LocalStore
import app.settings.SettingsFragment
import com.brabetor.core.data.Epg
import com.brabetor.core.data.ServerInfo
import com.brabetor.core.data.Stream
import com.brabetor.core.data.UserInfo
import com.brabetor.ltq.activity.HomeActivity
import com.q4utwoltq2.ltq.R
import deleteAllModels
import io.realm.Realm
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EpgTest {
    /**
     * Prefix expected on each stream URL built from the seeded ServerInfo's scheme, host and port.
     */
    private val base = "http://tv.test:80/"
    private lateinit var controller: org.robolectric.android.controller.ActivityController<HomeActivity>
    private lateinit var activity: HomeActivity
    private lateinit var host: TestHost

    /**
     * Epoch millis for hour:00:00.000 local time, daysBack days before today. For example, at(1,
     * 10) is yesterday at 10:00, the start of the seeded Yesterday programme.
     */
    private fun at(daysBack: Int, hour: Int) = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, -daysBack)
        set(Calendar.HOUR_OF_DAY, hour); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis

    /**
     * Runs pending main-looper work, so fragment transactions and posted updates finish before
     * views are read.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Before
    fun setUp() {
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.deleteAllModels()
            realm.insertOrUpdate(UserInfo().apply { username = "demo"; password = "pw" })
            realm.insertOrUpdate(ServerInfo("tv.test", 80, 0, "http", 0, "", ""))
            realm.insertOrUpdate(Stream().apply { streamId = 101; name = "News 24"; epgChannelId = "news24"; streamType = "live"; tvArchive = 1 })
            realm.insertOrUpdate(Stream().apply { streamId = 102; name = "No Archive"; streamType = "live" })
            listOf(Epg(1, "Morning", "", "news24", at(0, 6), at(0, 9)), Epg(2, "Midday", "", "news24", at(0, 12), at(0, 13)),
                Epg(3, "Yesterday", "", "news24", at(1, 10), at(1, 11))).forEach(realm::insertOrUpdate)
        }
        controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        activity = controller.get()
        host = TestHost()
        // commitNow puts the host in place synchronously, so showPage can be called straight away.
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, host).commitNow()
    }

    private fun openGuide(): EpgFragment {
        host.showPage(CatchupFragment())
        idle()
        // Only News 24 is listed; channel 102, which has no archive flag, does not appear in the
        // catch-up channel list.
        val channels = host.requireView().findViewById<android.view.ViewGroup>(R.id.page).all<RecyclerView>().single()
        assertEquals(listOf("News 24"), channels.all<TextView>().map { it.text.toString() })
        // Clicking the channel replaces the host's page with EpgFragment in its child fragment
        // manager.
        channels.getChildAt(0).performClick()
        idle()
        return host.childFragmentManager.findFragmentById(R.id.page) as EpgFragment
    }

    private fun EpgFragment.adapter() = requireView().all<RecyclerView>().single().adapter as EpgAdapter

    /**
     * Creates and binds a new holder for any position instead of reading on-screen children, so
     * every row can be checked whatever the RecyclerView has laid out.
     */
    private fun EpgAdapter.row(position: Int) = createViewHolder(host.requireView() as android.view.ViewGroup, 0).also { bindViewHolder(it, position) }

    private fun EpgAdapter.titles() = (0 until itemCount).map { row(it).title.text.toString() }

    @Test
    fun theGuideShowsTodayWithGapsAndLabelsAndPlaysOnTheSecondClick() {
        val guide = openGuide()
        val adapter = guide.adapter()
        // Today's programmes, 06–09 and 12–13, come with No Information rows before, between and
        // after them, giving five rows. Yesterday's programme is not included.
        assertEquals(listOf("No Information", "Morning", "No Information", "Midday", "No Information"), adapter.titles())
        val morning = adapter.row(1)
        val date = com.brabetor.core.common.formatTime(at(0, 6), "dd-MM-yy")
        assertEquals("$date | 06:00 - 09:00", morning.time.text)
        assertEquals("News 24", morning.subtitle.text)
        // The path holds user, password, 180 (the 06:00–09:00 span in minutes), the start
        // formatted as yyyy-MM-dd:HH-mm, and the stream id with .ts.
        val url = "${base}timeshift/demo/pw/180/${com.brabetor.core.common.formatTime(at(0, 6), "yyyy-MM-dd:HH-mm")}/101.ts"
        // The first click only loads the host's preview player. The second click on the same row
        // starts an activity carrying the URL in the urls list extra.
        morning.row.performClick()
        assertEquals(url, shadowOf(host.getBinding().previewPlayer).videoURIString)
        morning.row.performClick()
        assertEquals(arrayListOf(url), shadowOf(activity).nextStartedActivity.getStringArrayListExtra("urls"))
    }

    @Test
    fun theSettingsPageStoresWhatTheGuideReads() {
        host.showPage(SettingsFragment())
        idle()
        val options = host.requireView().findViewById<android.view.ViewGroup>(R.id.page).all<RadioButton>()
        assertEquals(listOf("24 hours", "12 hours", "Built-in", "VLC", "MX Player", "Timeshift path", "timeshift.php"), options.map { it.text.toString() })
        // The defaults checked are options 0, 2 and 5: the 24-hour clock, the built-in player and
        // the path timeshift format.
        assertEquals(listOf(0, 2, 5), options.indices.filter { options[it].isChecked })
        // Choosing options 1, 4 and 6 stores 12, 2 and 1. A newly opened guide then labels times
        // in AM/PM.
        listOf(1, 4, 6).forEach { options[it].performClick() }
        assertEquals(listOf(1, 4, 6), options.indices.filter { options[it].isChecked })
        val store = LocalStore(activity)
        assertEquals(listOf(12, 2, 1), listOf(store.hourFormat(), store.playerType(), store.catchupFormat()))
        val date = com.brabetor.core.common.formatTime(at(0, 6), "dd-MM-yy")
        assertEquals("$date | 06:00 AM - 09:00 AM", openGuide().adapter().row(1).time.text)
    }

    @Test
    fun dayOffsetsStreamsAndNewArguments() {
        val guide = openGuide()
        val today = guide.adapter()
        // An unknown stream id leaves the same adapter in place. A day offset of 1 with stream 101
        // builds a new adapter holding yesterday's list.
        guide.onNewArguments(Bundle().apply { putInt("stream", 999) })
        assertSame(today, guide.adapter())
        guide.onNewArguments(Bundle().apply { putInt("day", 1); putInt("stream", 101) })
        assertNotSame(today, guide.adapter())
        assertEquals(listOf("No Information", "Yesterday", "No Information"), guide.adapter().titles())
        // Channel 102 has no programmes, yet its single row still carries the channel name.
        guide.onNewArguments(Bundle().apply { putInt("stream", 102) })
        assertEquals("No Archive", guide.adapter().row(0).subtitle.text)
        // The arguments carry only the stream, with no day key. After recreation the guide still
        // shows yesterday, so the earlier day offset outlives both these arguments and the
        // recreation.
        guide.onNewArguments(Bundle().apply { putInt("stream", 101) })
        host = controller.recreate().get().supportFragmentManager.findFragmentById(android.R.id.content) as TestHost
        idle()
        assertEquals(listOf("No Information", "Yesterday", "No Information"), (host.childFragmentManager.findFragmentById(R.id.page) as EpgFragment).adapter().titles())
    }

    @Test
    fun theLongPressMenuOffersThePlayersAndInstallsMissingOnes() {
        val morning = openGuide().adapter().row(1)
        // Installs only the package of the second external player, so choosing the first must lead
        // to a store page.
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.mxtech.videoplayer.ad" })
        morning.row.performLongClick()
        val items = (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView.all<ListView>().single()).let { list ->
            (0 until list.adapter.count).map { list.adapter.getItem(it) as MenuItem }
        }
        assertEquals(listOf("Watch Now", "Open With"), items.map { it.title.toString() })
        val openWith = items[1].subMenu!!
        assertEquals(listOf("VLC", "MX Player"), (0 until openWith.size()).map { openWith.getItem(it).title.toString() })
        // Ids 4 and 5 pick the two external players in menu order. The missing player opens a
        // market details page for its package; the installed one receives the stream with its
        // package set on the intent.
        openWith.performIdentifierAction(4, 0)
        assertEquals("market://details?id=org.videolan.vlc", shadowOf(activity).nextStartedActivity.dataString)
        // catchup_format 1 makes the player intent carry the timeshift.php query form of the URL
        // instead of the path form.
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", 0).edit().putInt("catchup_format", 1).commit()
        openWith.performIdentifierAction(5, 0)
        val opened: Intent = shadowOf(activity).nextStartedActivity
        assertEquals("com.mxtech.videoplayer.ad", opened.`package`)
        assertTrue(opened.dataString!!.startsWith("${base}streaming/timeshift.php?username=demo&password=pw&stream=101"))
        // With stream 101 deleted, no URL can be built, so the same action starts no activity.
        Realm.getDefaultInstance().executeTransaction { it.where(Stream::class.java).equalTo("streamId", 101).findAll().deleteAllFromRealm() }
        openWith.performIdentifierAction(5, 0)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
