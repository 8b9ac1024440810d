/*
 * Robolectric tests for the sports guide fragment on a 1280×720 dp screen. A vertical list holds
 * one row per date, and each row holds a horizontal RecyclerView of events. Events come from the
 * API base URL stored in the "settings" preferences, while stream URLs are built from the seeded
 * ServerInfo and user. IO work waits on a shared TestScheduler until load() triggers it, so every
 * argument change, scroll or long press is followed by load() before views are read. Focusing an
 * event fills the header, a click previews its stream and a second click opens the full player.
 */
package app.sports

import TestHost
import all
import android.os.Bundle
import android.os.Looper
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.BindingAdapter
import com.brabetor.core.common.formatTime
import com.brabetor.core.data.ServerInfo
import com.brabetor.core.data.Stream
import com.brabetor.core.data.UserInfo
import com.brabetor.ltq.activity.HomeActivity
import com.brabetor.ltq.activity.LivePlayerActivity
import com.q4utwoltq2.ltq.R
import deleteAllModels
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.TestScheduler
import io.realm.Realm
import java.io.File
import java.nio.file.Files
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
class SportsGuideTest {
    private val server = StandInServer.start(0)
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var activity: HomeActivity
    private lateinit var host: TestHost
    private lateinit var guide: SportsGuideFragment
    /**
     * ISO yyyy-MM-dd form, matching the date strings the guide's adapter holds.
     */
    private val today = LocalDate.now().toString()
    private val io = TestScheduler()

    @Before
    fun setUp() {
        RxJavaPlugins.setIoSchedulerHandler { io }
        // commit() writes synchronously, so the URL is stored before the fragment reads it.
        app.getSharedPreferences("settings", 0).edit().putString("api_base_url", server.baseUrl).commit()
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.deleteAllModels()
            realm.insertOrUpdate(UserInfo().apply { username = "demo"; password = "demo" })
            realm.insertOrUpdate(ServerInfo("tv.test", 80, 0, "http", 0, "", ""))
            realm.insertOrUpdate(Stream().apply { streamId = 102; name = "Sports One"; streamType = "live" })
            realm.insertOrUpdate(Stream().apply { streamId = 103; name = "Sports Two"; streamType = "live" })
        }
        activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        host = TestHost()
        activity.supportFragmentManager.beginTransaction().replace(android.R.id.content, host).commitNow()
        guide = SportsGuideFragment()
        host.showPage(guide)
        load()
    }

    @After
    fun tearDown() {
        RxJavaPlugins.reset()
        server.stop()
    }

    /** Answers the pending requests, then lets the rows bind (a device's frames beat the network). */
    private fun load() = repeat(3) {
        // Each pass advances the looper in 20 ms steps with short real sleeps, then runs the
        // queued IO work; three passes also answer requests made in response to an earlier pass's
        // results.
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        io.triggerActions()
    }

    @Suppress("UNCHECKED_CAST")
    private fun dates() = (guide.requireView().findViewById<RecyclerView>(R.id.list).adapter as BindingAdapter<String>).currentList

    private fun RecyclerView.children() = (0 until childCount).map { getChildAt(it) }

    /**
     * Only attached rows are children, so a row off screen gives null instead of throwing.
     */
    private fun row(row: Int) = guide.requireView().findViewById<RecyclerView>(R.id.list).children()
        .getOrNull(row)?.findViewById<RecyclerView>(R.id.recycler)

    private fun events(row: Int) = row(row)?.children().orEmpty()

    private fun header(id: Int) = guide.requireView().findViewById<TextView>(id).text.toString()

    @Test
    fun theGuideListsDatesAndEventsAndPlaysThem() {
        // Events fall on today and tomorrow only, so exactly these two dates are listed, in that
        // order.
        assertEquals(listOf(today, LocalDate.now().plusDays(1).toString()), dates())
        assertEquals(2, events(0).size)
        val final = events(0)[0]
        // The header follows focus, not clicks.
        final.requestFocus()
        assertEquals("Reds vs Blues", header(R.id.txtTitle))
        assertEquals("League final.", header(R.id.txtDesc))
        // The expected start is today at 18:00 in the system zone, in epoch millis, then formatted
        // as HH:mm with formatTime.
        val start = LocalDate.now().atTime(18, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertEquals("Starts at : " + formatTime(start, "HH:mm"), header(R.id.startsAt))
        assertEquals("18:00 - 20:00", header(R.id.time))
        assertEquals("Sports One", header(R.id.streamName))
        final.performClick()
        assertEquals("http://tv.test:80/live/demo/demo/102.ts", shadowOf(host.getBinding().previewPlayer).videoURIString)
        // A second click on the same event opens LivePlayerActivity with the stream id in the
        // "stream" extra.
        final.performClick()
        val details = shadowOf(activity).nextStartedActivity
        assertEquals(LivePlayerActivity::class.java.name to 102, details.component!!.className to details.getIntExtra("stream", 0))
    }

    @Test
    fun categoriesEmptyDatesAndOtherStreams() {
        // New "category" arguments refilter the guide: category 2 leaves a single event today, and
        // 9 matches nothing, so no dates remain.
        guide.onNewArguments(Bundle().apply { putLong("category", 2) })
        load()
        assertEquals(listOf(today), dates())
        assertEquals(1, events(0).size)
        guide.onNewArguments(Bundle().apply { putLong("category", 9) })
        load()
        assertEquals(emptyList<String>(), dates())
        guide.onNewArguments(Bundle().apply { putLong("category", 1) })
        load()
        val final = events(0)[0]
        // After three refilters each row still has exactly one item decoration, so decorations do
        // not pile up when rows are bound again.
        assertEquals(listOf(1, 1), (0..1).map { row(it)!!.itemDecorationCount })
        // A long press opens a popup listing the event's streams; empty TextViews are filtered out
        // before the names are compared.
        final.performLongClick()
        load()
        val list = shadowOf(app).latestPopupWindow.contentView.all<ListView>().single()
        assertEquals(listOf("Sports One", "Sports Two"), list.all<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() })
        // Picking the second stream previews stream 103 and makes it the stream shown in the
        // event's header.
        list.performItemClick(list.getChildAt(1), 1, 1)
        assertEquals("http://tv.test:80/live/demo/demo/103.ts", shadowOf(host.getBinding().previewPlayer).videoURIString)
        final.requestFocus()
        assertEquals("Sports Two", header(R.id.streamName))
    }

    @Test
    fun datesFarDownTheListGetTheirEvents() {
        // Writes 25 events for day offsets 0 to 24 into a temporary api.json and serves it from a
        // second server, so the date list runs far below the screen.
        val data = Files.createTempDirectory("api").toFile()
        val events = (0..24).map { """{"day": $it, "start": "10:00", "end": "11:00", "category": 1, "description": "", "backdrop": "",
            "team_a": {"name": "Day $it", "logo": ""}, "team_b": {"name": "B", "logo": ""}, "channel_ids": [102]}""" }
        File(data, "api.json").writeText("""{"events": $events}""")
        val many = StandInServer.start(0, data)
        app.getSharedPreferences("settings", 0).edit().putString("api_base_url", many.baseUrl).commit()
        guide = SportsGuideFragment()
        host.showPage(guide)
        load()
        val list = guide.requireView().findViewById<RecyclerView>(R.id.list)
        // The last date's row binds only once it is scrolled into view; load() then answers any
        // request that row made, and it must hold its single event.
        list.scrollToPosition(24)
        load()
        val last = list.findViewHolderForAdapterPosition(24)!!.itemView.findViewById<RecyclerView>(R.id.recycler)
        assertEquals(1, last.childCount)
        last.getChildAt(0).requestFocus()
        assertEquals("Day 24 vs B", header(R.id.txtTitle))
        // Only this extra server is stopped here; the one from setUp is stopped in tearDown.
        many.stop()
    }
}
