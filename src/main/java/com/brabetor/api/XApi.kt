/*
 * Every panel request is a GET on player_api.php. The address is built by url, which adds the
 * account as query parameters, and the reply is parsed by getJson with a Gson that has the series
 * deserializers registered. Every call other than login names an action. Only getSeriesInfo defers
 * its call in a Single, and xmltvUrl builds an address without fetching it.
 */
package com.brabetor.api

import com.brabetor.core.data.Category
import com.brabetor.core.data.EpisodeListType
import com.brabetor.core.data.SeasonMapType
import com.brabetor.core.data.Series
import com.brabetor.core.data.SeriesInfo
import com.brabetor.core.data.ServerInfo
import com.brabetor.core.data.Stream
import com.brabetor.core.data.UserInfo
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import io.reactivex.Single
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * The IPTV panel at portalUrl (its player_api.php and xmltv.php) for one account. The panel calls
 * block; getSeriesInfo is a Single.
 */
class XApi(val portalUrl: String, private val username: String, private val password: String) {
    class Login(
        @SerializedName("user_info") val userInfo: UserInfo,
        @SerializedName("server_info") val serverInfo: ServerInfo,
    )

    /**
     * These are the adapters for the episode-list and season-map types, used when a SeriesInfo
     * reply is parsed.
     */
    private val gson = GsonBuilder()
        .registerTypeAdapter(EpisodeListType().type, SeriesInfo.EpisodeDeserializer())
        .registerTypeAdapter(SeasonMapType().type, SeriesInfo.SeasonDeserializer())
        .create()

    /**
     * toHttpUrl throws IllegalArgumentException for a portal that is not an http(s) URL.
     * Parameters come out as username, password, then params in order, for example
     * …/player_api.php?username=u&password=p&action=get_series.
     */
    private fun url(file: String, vararg params: Pair<String, String>): String =
        portalUrl.toHttpUrl().newBuilder().addPathSegment(file)
            .addQueryParameter("username", username)
            .addQueryParameter("password", password)
            .apply { params.forEach { (name, value) -> addQueryParameter(name, value) } }
            .build().toString()

    /**
     * action is always the first of the extra parameters.
     */
    private inline fun <reified T> action(action: String, vararg params: Pair<String, String>): T =
        url("player_api.php", "action" to action, *params).getJson(gson)

    fun login(): Login = url("player_api.php").getJson(gson)

    fun liveCategories(): List<Category> = action("get_live_categories")
    fun movieCategories(): List<Category> = action("get_vod_categories")
    fun seriesCategories(): List<Category> = action("get_series_categories")
    fun liveStreams(): List<Stream> = action("get_live_streams")
    fun movies(): List<Stream> = action("get_vod_streams")
    fun series(): List<Series> = action("get_series")

    fun getSeriesInfo(seriesId: Int): Single<SeriesInfo> =
        Single.fromCallable { action<SeriesInfo>("get_series_info", "series_id" to seriesId.toString()) }

    fun xmltvUrl(): String = url("xmltv.php")
}
