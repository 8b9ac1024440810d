/*
 * Tests XmltvEpgSource against a local HTTP server that serves one XMLTV document at /xmltv.php.
 * It checks which programmes fetch() emits, how their fields map onto Epg, and that an error
 * status fails the fetch.
 */
package epg.xmltv

import com.brabetor.core.data.Epg
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class XmltvEpgSourceTest {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val hour = TimeUnit.HOURS.toMillis(1)
    /**
     * Truncated to whole seconds, because the XMLTV time format has no milliseconds, so parsed
     * timestamps can equal it exactly.
     */
    private val now = System.currentTimeMillis() / 1000 * 1000

    @After
    fun stop() = server.stop(0)

    /**
     * Formats in the XMLTV yyyyMMddHHmmss form with a numeric zone offset.
     */
    private fun time(millis: Long) = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US).format(millis)

    private fun programme(channel: String, start: String, stop: String, title: String) =
        """<programme start="$start" stop="$stop" channel="$channel"><title>$title</title><desc>About $title</desc></programme>"""

    /**
     * Each test calls this once, since an HttpServer can be started only once.
     */
    private fun serve(status: Int, body: String): String {
        server.createContext("/xmltv.php") { ex ->
            val bytes = body.toByteArray()
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        return "http://127.0.0.1:${server.address.port}/xmltv.php"
    }

    @Test
    fun fetchEmitsTheProgrammesInsideTheWindow() {
        // The programmes 9 days back and 5 days ahead fall outside the accepted window, and the
        // one with an unparseable start is dropped; the rest stay in document order.
        val xml = "<?xml version=\"1.0\"?><tv>" +
            programme("bbc.uk", time(now), time(now + hour), "Tom &amp; Jerry") +
            programme("bbc.uk", time(now - TimeUnit.DAYS.toMillis(9)), time(now - TimeUnit.DAYS.toMillis(9) + hour), "Too old") +
            programme("bbc.uk", time(now + TimeUnit.DAYS.toMillis(5)), time(now + TimeUnit.DAYS.toMillis(5) + hour), "Too late") +
            programme("bbc.uk", "tomorrow", time(now + hour), "Bad time") +
            """<programme start="${time(now + hour)}" stop="${time(now + 2 * hour)}" channel="cnn.us"><title>News</title></programme></tv>"""
        val epgs = XmltvEpgSource(serve(200, xml)).fetch().test().assertComplete().values().map { it as Epg }

        // The &amp; entity is decoded in the title.
        assertEquals(listOf("Tom & Jerry", "News"), epgs.map { it.title })
        val first = epgs[0]
        assertEquals("About Tom & Jerry", first.description)
        assertEquals("bbc.uk", first.channelId)
        assertEquals(now, first.startTimestamp)
        assertEquals(now + hour, first.stopTimestamp)
        // The id is the hash of "channel:start:stop" masked to its low 28 bits, so it is never
        // negative.
        assertEquals("bbc.uk:$now:${now + hour}".hashCode() and 0xfffffff, first.id)
        assertEquals("cnn.us", epgs[1].channelId)
        // A programme without desc gets an empty description.
        assertEquals("", epgs[1].description)
    }

    @Test
    fun aFailedStatusEndsWithAnError() {
        // A 500 status fails with an IOException and emits no programmes.
        XmltvEpgSource(serve(500, "<tv/>")).fetch().test().assertNoValues().assertError(java.io.IOException::class.java)
    }
}
