package app.data

import android.content.Context

/**
 * The app's settings and the stored sign-in, in the "settings" shared preferences.
 */
class LocalStore(context: Context) {
    private val prefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE)

    fun getUsername(): String = prefs.getString("username", "")!!
    fun getPassword(): String = prefs.getString("password", "")!!
    fun getPortalUrl(): String = prefs.getString("portal_url", "")!!

    /** Positive once a portal is stored; the app keeps one, the portal the user entered. */
    fun getServerId(): Int = prefs.getInt("server_id", 0)

    fun saveCredentials(portalUrl: String, username: String, password: String) {
        prefs.edit()
            .putString("portal_url", portalUrl)
            .putString("username", username)
            .putString("password", password)
            .putInt("server_id", 1)
            .apply()
    }

    /** 12 or 24. */
    fun hourFormat(): Int = prefs.getInt("hour_format", 24)
    fun setHourFormat(value: Int) = prefs.edit().putInt("hour_format", value).apply()

    /** 0 for the built-in player, else the position + 1 of an external player in EpgActions.catchupSources. */
    fun playerType(): Int = prefs.getInt("player_type", 0)
    fun setPlayerType(value: Int) = prefs.edit().putInt("player_type", value).apply()

    /** 0 for the panel's timeshift path, 1 for its timeshift.php query. */
    fun catchupFormat(): Int = prefs.getInt("catchup_format", 0)
    fun setCatchupFormat(value: Int) = prefs.edit().putInt("catchup_format", value).apply()

    /** The news and sports API; by default the local stand-in server. */
    fun apiBaseUrl(): String = prefs.getString("api_base_url", "http://127.0.0.1:8080/")!!
}
