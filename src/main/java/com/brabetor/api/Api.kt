/*
 * Each endpoint wraps one blocking GET in fromCallable, so nothing is sent until subscription and
 * the request runs on the subscriber's scheduler. get joins ApiConfig.baseUrl() and the path, adds
 * the bearer header and lets getJson parse the reply into the declared type.
 */
package com.brabetor.api

import app.util.ApiConfig
import com.brabetor.api.model.NewsItem
import com.brabetor.api.model.SportsEvent
import com.brabetor.core.common.executeHttpRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException

/**
 * The news and sports API at ApiConfig.baseUrl(), called with a bearer token.
 */
class Api(private val token: String) {
    val news: Observable<List<NewsItem>>
        get() = Observable.fromCallable { get("api/news") }

    fun allEvents(): Single<List<String>> = Single.fromCallable { get("api/events") }

    fun eventsForCategory(categoryId: Long): Single<List<String>> =
        Single.fromCallable { get("api/events?category=$categoryId") }

    fun eventsForDate(date: String): Single<List<SportsEvent>> = Single.fromCallable { get("api/events/$date") }

    fun eventsForDateAndCategory(date: String, categoryId: Long): Single<List<SportsEvent>> =
        Single.fromCallable { get("api/events/$date?category=$categoryId") }

    /**
     * The base URL and path are joined by plain concatenation, so the base must end with a slash.
     * ApiConfig.settings must already be set, or reading it throws.
     */
    private inline fun <reified T> get(path: String): T =
        (ApiConfig.baseUrl() + path).getJson(Gson(), mapOf("Authorization" to "Bearer $token"))
}

/** GETs this URL and reads the JSON reply as T; a failed status is an IOException. */
internal inline fun <reified T> String.getJson(gson: Gson, headers: Map<String, String> = emptyMap()): T =
    executeHttpRequest(headers).use { response ->
        if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $this")
        // The reified T fills the anonymous TypeToken, which keeps generic types such as
        // List<NewsItem> intact for Gson.
        gson.fromJson(response.body!!.charStream(), object : TypeToken<T>() {}.type)
    }
