/*
 * Tests the Gson deserializers for episodes and seasons, each of which accepts two JSON shapes, as
 * well as VPNItem parsing and ServerInfo's URL building. The deserializers are called directly
 * with null type and context.
 */
package com.brabetor.core.data

import com.brabetor.api.model.VPNItem
import com.google.gson.Gson
import com.google.gson.JsonNull
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class ModelJsonTest {
    private fun episodes(json: String) = SeriesInfo.EpisodeDeserializer().deserialize(JsonParser.parseString(json), null, null)
    private fun seasons(json: String) = SeriesInfo.SeasonDeserializer().deserialize(JsonParser.parseString(json), null, null)

    @Test
    fun episodesArriveAsArraysOfArraysOrAsAnObjectOfLists() {
        // Arrays of episode arrays are flattened in order, and the bare object among them is
        // skipped, so "Bare" is absent.
        val asArrays = episodes("""[[{"id":"1","title":"E1","season":1},{"id":"2","title":"E2","season":1}],{"id":"9","title":"Bare"},[{"id":"3","title":"E3","season":2}]]""")
        assertEquals(listOf("E1", "E2", "E3"), asArrays.map { it.title })
        val asObject = episodes("""{"1":[{"id":"1","title":"E1","season":1}],"2":[{"id":"3","title":"E3","season":2}]}""")
        // Compared as a set, so the order in which the object's keys are read does not matter.
        assertEquals(setOf("E1", "E3"), asObject.map { it.title }.toSet())
        // JSON null gives an empty list, while a null element gives null.
        assertTrue(SeriesInfo.EpisodeDeserializer().deserialize(JsonNull.INSTANCE, null, null).isEmpty())
        assertNull(SeriesInfo.EpisodeDeserializer().deserialize(null, null, null))
    }

    @Test
    fun seasonsArriveAsAnArrayKeyedByNumberOrAsAnObject() {
        val asArray = seasons("""[{"season_number":3,"name":"Three"},{"season_number":1,"name":"One"}]""")
        // Array input is keyed by each season_number as a string; object input keeps its own keys.
        assertEquals(mapOf("3" to "Three", "1" to "One"), asArray.mapValues { it.value.name })
        val asObject = seasons("""{"a":{"season_number":1,"name":"One"}}""")
        assertEquals(mapOf("a" to "One"), asObject.mapValues { it.value.name })
        assertTrue(SeriesInfo.SeasonDeserializer().deserialize(JsonNull.INSTANCE, null, null).isEmpty())
        assertNull(SeriesInfo.SeasonDeserializer().deserialize(null, null, null))
    }

    @Test
    fun vpnItemAndServerAddress() {
        assertEquals(VPNItem("cfg", 7, "Home"), Gson().fromJson("""{"config":"cfg","id":7,"name":"Home"}""", VPNItem::class.java))
        // urlWithPort uses the second constructor argument as the port for http and the third for
        // https.
        assertEquals("http://tv.example:8080/", ServerInfo("tv.example", 8080, 8443, "http", 0, "", "").urlWithPort())
        assertEquals("https://tv.example:8443/", ServerInfo("tv.example", 8080, 8443, "https", 0, "", "").urlWithPort())
    }
}
