// Stand-in for the IPTV panel (player_api.php, xmltv.php) and the news and sports API, which
// cannot be had here: one HTTP server on 127.0.0.1 that serves the sample data in stubs/data,
// filtered by the request's parameters. Programmes and sports events are placed on the days it
// runs; the account's status is always "Expired", as the app's expiry check expects of it.
package standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.util.Date
import java.util.Locale

class StandInServer private constructor(private val server: HttpServer, private val data: File) {
    val baseUrl get() = "http://127.0.0.1:${server.address.port}/"

    fun stop() = server.stop(0)

    private fun read(name: String): JsonObject =
        JsonParser.parseString(File(data, name).readText().replace("{base}", baseUrl)).asJsonObject

    private fun handle(exchange: HttpExchange) {
        val query = (exchange.requestURI.rawQuery ?: "").split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val path = exchange.requestURI.path
        val reply: Pair<Int, Any>? = when {
            path == "/player_api.php" || path == "/xmltv.php" -> {
                val panel = read("panel.json")
                val user = panel["user_info"].asJsonObject
                when {
                    query["username"] != user["username"].asString || query["password"] != user["password"].asString ->
                        401 to "wrong username or password"
                    path == "/xmltv.php" -> 200 to xmltv(panel["xmltv"].asJsonArray)
                    else -> panel(panel, query)
                }
            }
            path == "/api/news" -> 200 to read("api.json")["news"]
            path == "/api/events" -> 200 to events(query["category"]).map { it["date"].asString }.distinct()
            path.startsWith("/api/events/") -> 200 to events(query["category"]).filter { it["date"].asString == path.substringAfterLast("/") }
            path.startsWith("/api/images/") -> File(data, path.removePrefix("/api/")).takeIf { it.isFile }?.let { 200 to it.readBytes() }
            else -> null
        }
        val (status, body) = reply ?: (404 to "not found")
        val bytes = when (body) {
            is ByteArray -> body
            is String -> body.toByteArray()
            else -> Gson().toJson(body).toByteArray()
        }
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun panel(panel: JsonObject, query: Map<String, String>): Pair<Int, Any>? {
        val action = query["action"] ?: return 200 to JsonObject().apply {
            add("user_info", panel["user_info"])
            // This server_info has only these fields and points at this server, while a panel's
            // real reply also carries fields such as timestamp_now.
            add("server_info", JsonObject().apply {
                addProperty("url", "127.0.0.1")
                addProperty("port", server.address.port.toString())
                addProperty("https_port", "0")
                addProperty("server_protocol", "http")
                addProperty("rtmp_port", "0")
                addProperty("timezone", ZoneId.systemDefault().id)
                addProperty("time_now", SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date()))
            })
        }
        if (action == "get_series_info") {
            return panel["series_info"].asJsonObject[query["series_id"]]?.let { 200 to it }
        }
        val items = panel[action]?.asJsonArray ?: return null
        val category = query["category_id"] ?: return 200 to items
        return 200 to items.filter { it.asJsonObject["category_id"].asString == category }
    }

    /** The programmes, each at its hours of today. */
    private fun xmltv(programmes: JsonArray): String {
        val format = SimpleDateFormat("yyyyMMddHHmmss Z", Locale.US)
        fun at(time: JsonElement) = format.format(millisToday(0, time.asString))
        // Only programme elements are written, each placed today at its listed hours, while a
        // panel's XMLTV guide also lists channel elements, which this server never sends.
        return programmes.joinToString("", "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<tv>\n", "</tv>\n") {
            val p = it.asJsonObject
            "<programme start=\"${at(p["start"])}\" stop=\"${at(p["stop"])}\" channel=\"${p["channel"].asString}\">" +
                "<title>${p["title"].asString}</title><desc>${p["desc"].asString}</desc></programme>\n"
        }
    }

    /** The events of a category (or all), each dated "day" days from today with its hours in millis. */
    private fun events(category: String?): List<JsonObject> =
        read("api.json")["events"].asJsonArray.map { it.asJsonObject }
            .filter { category == null || it["category"].asString == category }
            .map { event ->
                val day = event["day"].asLong
                event.deepCopy().apply {
                    addProperty("date", LocalDate.now().plusDays(day).toString())
                    addProperty("start", millisToday(day, event["start"].asString))
                    addProperty("end", millisToday(day, event["end"].asString))
                }
            }

    private fun millisToday(days: Long, time: String): Long =
        LocalDate.now().plusDays(days).atTime(LocalTime.parse(time)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()

    companion object {
        /** Starts on 127.0.0.1 at port (0: a free one), serving the data in dataDir. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int, dataDir: File = File("stubs/data")): StandInServer {
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            val standIn = StandInServer(server, dataDir)
            server.createContext("/") { exchange ->
                try {
                    standIn.handle(exchange)
                } catch (e: Exception) {
                    e.printStackTrace()
                    exchange.sendResponseHeaders(500, -1)
                    exchange.close()
                }
            }
            server.start()
            return standIn
        }

        @JvmStatic
        fun main(args: Array<String>) {
            println("Stand-in server at " + start(args.firstOrNull()?.toInt() ?: 8080).baseUrl)
        }
    }
}
