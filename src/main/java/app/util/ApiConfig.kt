package app.util

import app.data.LocalStore

/**
 * Where the news and sports API lives, from the settings that HomeActivity hands in.
 */
object ApiConfig {
    lateinit var settings: LocalStore

    fun baseUrl(): String = settings.apiBaseUrl()
}
