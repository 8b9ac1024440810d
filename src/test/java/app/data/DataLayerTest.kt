/*
 * Checks the data layer against a StandInServer created for each test instance. It covers signing
 * in through Session, filling DataRepository from the playlist, loading the programme guide from
 * an XMLTV source, and reading series details, news and sports events. It also checks that every
 * client fails once the server is gone. Before each test all Realm models are wiped, and both the
 * settings preference and ApiConfig are pointed at the server, so no stored rows leak between
 * tests. Results are read synchronously through blockingGet, blockingFirst or test().await().
 */
package app.data

import android.os.Looper
import app.repository.SortOrder
import app.util.ApiConfig
import com.brabetor.api.Api
import com.brabetor.api.XApi
import com.brabetor.core.common.Session
import com.brabetor.core.data.Epg
import com.brabetor.core.data.Stream
import deleteAllModels
import epg.xmltv.XmltvEpgSource
import io.realm.Realm
import java.time.LocalDate
import java.time.ZoneId
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, which stop
     * shuts down afterwards.
     */
    private val server = StandInServer.start(0)
    private val panel = XApi(server.baseUrl, "demo", "demo")
    /**
     * Today's ISO date, which the sports assertions expect back as event dates.
     */
    private val today = LocalDate.now().toString()

    @Before
    fun setUp() {
        // Clears rows left by an earlier test, so the lists and counts asserted below come only
        // from this test.
        Realm.getDefaultInstance().executeTransaction { it.deleteAllModels() }
        pointApiAt(server.baseUrl)
    }

    @After
    fun stop() = server.stop()

    /**
     * Writes the URL under api_base_url in the settings preferences, then gives ApiConfig a new
     * LocalStore built on that application. anUnreachableServerFailsEachClient calls it again
     * after the server has stopped.
     */
    private fun pointApiAt(url: String) {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("settings", 0).edit().putString("api_base_url", url).commit()
        ApiConfig.settings = LocalStore(app)
    }

    @Test
    fun signInKeepsTheAccountAndAWrongPasswordKeepsNone() {
        // A rejected password must throw, and the stored user must still have no username
        // afterwards.
        assertThrows(Exception::class.java) { Session.signIn(XApi(server.baseUrl, "demo", "wrong")) }
        assertNull(Session.getUserInfo().username)
        Session.signIn(panel)
        val user = Session.getUserInfo()
        // The demo account comes back with status Expired and a portal URL equal to the server's
        // base URL.
        assertEquals(listOf("demo", "Expired", server.baseUrl), listOf(user.username, user.status, user.portalUrl))
        assertEquals(server.baseUrl, Session.getServerInfo().urlWithPort())
    }

    @Test
    fun thePlaylistFillsTheRepositoryAndKeepsFavourites() {
        DataRepository.updatePlaylist(panel)
        assertEquals(listOf("News 24", "Sports One", "Sports Two"), DataRepository.getChannels().map { it.name })
        assertEquals(listOf("Night Chase", "Laugh Lines", "Desert Run"), DataRepository.getMovies().map { it.name })
        assertEquals(listOf("Action", "Comedy"), DataRepository.getMovieCategories(false, false, false).map { it.name })
        assertEquals(listOf(20L), DataRepository.getSeriesCategories(false, false, false).map { it.id })
        assertEquals(listOf("Night Chase", "Desert Run"), DataRepository.getMoviesByCategoryRealmGridColumns(10, SortOrder.NEW_ON_TOP).map { it.name })
        assertEquals(listOf("Harbour Lights", "Old Town"), DataRepository.getSeriesByCategoryRealmGridColumns(20, SortOrder.NEW_ON_TOP).map { it.name })
        // held is a live Realm object kept across the second load, to show that a reload updates
        // rows in place rather than orphaning them.
        val held = DataRepository.getStreamById(202)!!
        // Marks movie 202 as a favourite and inserts a movie 299 that the server does not list.
        // The second load must keep the flag and drop 299.
        Realm.getDefaultInstance().executeTransaction {
            held.setFavorite(true)
            it.insertOrUpdate(Stream().apply { streamId = 299; streamType = "movie" })
        }
        DataRepository.updatePlaylist(panel)
        assertEquals(listOf(202), DataRepository.getFavorites().map { it.streamId })
        assertEquals("Night Chase", held.name)
        assertNull(DataRepository.getStreamById(299))
    }

    @Test
    fun theEpgLoadStoresTodaysProgrammesWithGapsFilled() {
        Realm.getDefaultInstance().executeTransaction { it.insertOrUpdate(Epg(id = 1, title = "Gone")) }
        // A row with id 1 is inserted beforehand. The load reports 6 and must remove that row.
        assertEquals(6, DataRepository.updateEpg(XmltvEpgSource(panel.xmltvUrl())).blockingGet())
        // Local midnight in epoch millis. Adding 86_399_000 gives 23:59:59 of the same day, so the
        // query covers today only.
        val day = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val held = DataRepository.getEpgs("news24.uk", day, day + 86_399_000)[0]
        // Loading a second time must leave the programme object read before it still valid, with
        // its title.
        DataRepository.updateEpg(XmltvEpgSource(panel.xmltvUrl())).blockingGet()
        assertEquals("Night News", held.title)
        assertNull(Realm.getDefaultInstance().where(Epg::class.java).equalTo("id", 1).findFirst())
        // Seven entries in time order: today's programmes with No Information entries for the gaps
        // between and around them.
        assertEquals(
            listOf("Night News", "Morning News", "No Information", "Midday", "No Information", "Evening News", "No Information"),
            DataRepository.getEpgs("news24.uk", day, day + 86_399_000).map { it.title }
        )
    }

    @Test
    fun seriesInfoGivesEpisodesAndSeasonsInBothShapes() {
        // Series 301 yields three episodes over seasons 1 and 2, plus a rating. Series 302 yields
        // one episode and a season whose name is given.
        val first = panel.getSeriesInfo(301).blockingGet()
        assertEquals(setOf("Arrival", "Low Tide", "Storm"), first.episodes.map { it.title }.toSet())
        assertEquals(setOf("1", "2"), first.seasons.keys)
        assertEquals("8.4", first.info.rating)
        val second = panel.getSeriesInfo(302).blockingGet()
        assertEquals(listOf("Moving In"), second.episodes.map { it.title })
        assertEquals("Season 1", second.seasons["1"]!!.name)
    }

    @Test
    fun newsAndSportsComeBackFiltered() {
        val api = Api("token")
        assertEquals(listOf("Channel", "movie", "series", "link"), api.news.blockingFirst().map { it.newsType })
        // allEvents gives today and tomorrow as dates, while category 2 has events only today.
        assertEquals(listOf(today, LocalDate.now().plusDays(1).toString()), api.allEvents().blockingGet())
        assertEquals(listOf(today), api.eventsForCategory(2).blockingGet())
        assertEquals(listOf("Reds", "Stone"), api.eventsForDate(today).blockingGet().map { it.teamA.name })
        // Today's category 1 holds exactly one event, on channels 102 and 103. Its end minus its
        // start is 2 × 3,600,000 = 7,200,000 ms.
        val final = api.eventsForDateAndCategory(today, 1).blockingGet().single()
        assertEquals(listOf(102, 103), final.channelIds)
        assertEquals(2 * 3_600_000L, final.end - final.start)
    }

    @Test
    fun repositoryRules() {
        DataRepository.updatePlaylist(panel)
        val harbour = DataRepository.getSeries(301)!!
        // Two toggles bring the flag back to false. Each check re-reads the series through
        // getSeries.
        DataRepository.toggleFavorite(harbour)
        assertTrue(DataRepository.getSeries(301)!!.isFavorite)
        DataRepository.toggleFavorite(harbour)
        assertEquals(false, DataRepository.getSeries(301)!!.isFavorite)
        // With a limit of 5 the related list is the other series in its category, without the
        // series itself. A limit of 0 gives an empty list.
        assertEquals(listOf("Old Town"), DataRepository.getRelatedSeries(harbour, 5).map { it.name })
        assertEquals(0, DataRepository.getRelatedSeries(harbour, 0).size)
        // A URL with no stored position gives 0.
        assertEquals(0, DataRepository.getWatchProgress("http://never/played"))
        val heard = mutableListOf<String>()
        // The change listener does not fire when it is added. It fires after the main looper runs,
        // giving the two streams in id order.
        DataRepository.getStreams(arrayOf(101, 103)).addChangeListener { streams, _ -> heard += streams.map { it.name } }
        assertEquals(0, heard.size)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("News 24", "Sports Two"), heard)
    }

    @Test
    fun anUnreachableServerFailsEachClient() {
        // The server is stopped and the URL set again, so every client below hits a closed
        // address. Plain calls must throw, and Rx calls must end in an error with no value.
        server.stop()
        pointApiAt(server.baseUrl)
        assertThrows(Exception::class.java) { Session.signIn(panel) }
        assertThrows(Exception::class.java) { DataRepository.updatePlaylist(panel) }
        panel.getSeriesInfo(301).test().await().assertNoValues().assertError(Exception::class.java)
        Api("token").news.test().await().assertError(Exception::class.java)
        XmltvEpgSource(panel.xmltvUrl()).fetch().test().await().assertError(Exception::class.java)
    }
}
