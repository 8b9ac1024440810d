/*
 * Tests shared helpers: filling gaps between guide entries, time, hash and URL helpers, an HTTP
 * request with headers, and the network check. epg() and describe() express times in whole
 * minutes, so expected lists read as minute ranges.
 */
package com.brabetor.core.common

import android.net.ConnectivityManager
import org.robolectric.RuntimeEnvironment
import com.brabetor.core.data.Epg
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.joda.time.DateTimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CommonHelpersTest {
    private val minute = 60_000L

    private fun epg(title: String, start: Long, stop: Long) =
        Epg(title = title, startTimestamp = start * minute, stopTimestamp = stop * minute)

    private fun List<Epg>.describe() = map { "${it.title} ${it.startTimestamp / minute}-${it.stopTimestamp / minute}" }

    @Test
    fun fillEpgGapsFillsGapsOverFiveMinutesAndDropsNullsAndOverlaps() {
        // Trace: the null is dropped; the 0–7 gap is over five minutes and filled; Overlap starts
        // at 30, before A ends at 60, and is dropped; the 60–62 gap is too short; 120–125 is
        // exactly five and not filled; 150–180 is filled up to the window end.
        val list = listOf(null, epg("A", 7, 60), epg("Overlap", 30, 90), epg("B", 62, 120), epg("C", 125, 150))
        assertEquals(
            listOf("No Information 0-7", "A 7-60", "B 62-120", "C 125-150", "No Information 150-180"),
            list.fillEpgGaps(0, 180 * minute).describe()
        )
        assertEquals("No Program Information", list.fillEpgGaps(0, 180 * minute)[0].description)
        // A list holding only null, or an empty list, gives a single filler spanning the whole
        // window.
        assertEquals(listOf("No Information 0-180"), listOf<Epg?>(null).fillEpgGaps(0, 180 * minute).describe())
        assertEquals(listOf("No Information 0-180"), emptyList<Epg?>().fillEpgGaps(0, 180 * minute).describe())
    }

    @Test
    fun smallHelpers() {
        // The gap must be strictly longer than the limit: exactly 5 minutes is not exceeded, 5
        // minutes plus 1 ms is.
        assertFalse(isGapExceeded(0, 5 * minute, 5))
        assertTrue(isGapExceeded(0, 5 * minute + 1, 5))
        // Conversion truncates, so 1999 ms gives 1 s.
        assertEquals(1L, millisToSeconds(1999))
        assertEquals("00411460f7c92d2124a67ea0f4cb5f85", "363".md5())
        assertTrue("http://example.com:8080/path".isValidHttpUrl())
        assertTrue("https://example.com".isValidHttpUrl())
        // Only the http and https schemes pass; another scheme, or no scheme at all, fails.
        assertFalse("ftp://example.com".isValidHttpUrl())
        assertFalse("example.com".isValidHttpUrl())
        val zone = DateTimeZone.getDefault()
        // The Joda default zone is set to UTC so the expected text does not depend on the machine,
        // then restored in finally.
        DateTimeZone.setDefault(DateTimeZone.UTC)
        try {
            assertEquals("16-12-26 | 20:30 | 08:30 PM", formatTime(1797453000000, "dd-MM-yy | HH:mm | hh:mm a"))
        } finally {
            DateTimeZone.setDefault(zone)
        }
    }

    @Test
    fun executeHttpRequestSendsTheHeaders() {
        val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // The handler echoes the X-Token header back as the body, so the response proves the
        // header was sent.
        server.createContext("/") { ex ->
            val body = ex.requestHeaders.getFirst("X-Token").toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.start()
        try {
            val response = "http://127.0.0.1:${server.address.port}/".executeHttpRequest(mapOf("X-Token" to "abc"))
            assertEquals("abc", response.body!!.string())
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun isNetworkConnectedFollowsTheActiveNetwork() {
        val context = RuntimeEnvironment.getApplication()
        assertTrue(context.isNetworkConnected())
        // With no active network info, the check reports false.
        shadowOf(context.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertFalse(context.isNetworkConnected())
    }
}
