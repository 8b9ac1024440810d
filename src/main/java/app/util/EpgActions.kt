/*
 * Routes playback by the player setting. A value of 0 starts LivePlayerActivity; a higher value
 * picks an external app from catchupSources, which play opens directly when it is installed and
 * otherwise sends to its store page. Channels, catch-up programmes and episode lists are each
 * turned into URLs and then meet in play. Intents started from a plain Context carry
 * FLAG_ACTIVITY_NEW_TASK.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.data.LocalStore
import com.brabetor.core.data.Epg
import com.brabetor.core.data.Episode
import com.brabetor.core.data.ServerInfo
import com.brabetor.core.data.Stream
import com.brabetor.core.data.UserInfo
import com.brabetor.ltq.activity.LivePlayerActivity
import player.ExternalPlayer

/**
 * Plays channels, programmes and episodes in the chosen player (LocalStore.playerType: 0 the
 * built-in one, n the n-th of catchupSources), and the messages and installs around that.
 */
object EpgActions {
    /**
     * The order of this list is the setting's numbering: playerType n means the entry at index n -
     * 1.
     */
    fun catchupSources(context: Context): List<ExternalPlayer> =
        listOf(ExternalPlayer("VLC", "org.videolan.vlc"), ExternalPlayer("MX Player", "com.mxtech.videoplayer.ad"))

    /**
     * getPackageInfo throws NameNotFoundException for a package that is not on the device, and
     * that becomes false.
     */
    fun isPlayerInstalled(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    /**
     * setPackage limits the intent to that one app. play checks isPlayerInstalled before it calls
     * this.
     */
    fun openInPlayer(context: Context, url: String, packageName: String) {
        context.startActivity(
            Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "video/*").setPackage(packageName)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }

    /**
     * This is a market: URI, which the device's app store handles.
     */
    private fun storePage(packageName: String) = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))

    /** Opens the player's page in the app store. */
    fun installPlayer(fragment: Fragment, player: ExternalPlayer) = fragment.startActivity(storePage(player.packageName))

    /** Plays urls from index: the built-in player takes them all, an external one the first. */
    fun play(context: Context, playerType: Int, urls: List<String>, index: Int = 0) {
        // playerType 0 asks for index -1 and an out-of-range value asks for a missing index, so
        // both fall to the built-in player. A value of 2 picks index 1, the second source.
        val external = catchupSources(context).getOrNull(playerType - 1)
        when {
            // The built-in player gets the whole list plus the start index.
            external == null -> context.startActivity(
                Intent(context, LivePlayerActivity::class.java).putStringArrayListExtra("urls", ArrayList(urls))
                    .putExtra("index", index).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            // An external app gets only urls[index], and the rest of the list is dropped.
            isPlayerInstalled(context, external.packageName) -> openInPlayer(context, urls[index], external.packageName)
            else -> context.startActivity(storePage(external.packageName).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * With the built-in player only the stream id travels, not a URL. Other players get the
     * channel URL built from the account and server.
     */
    fun playChannel(stream: Stream, context: Context, playerType: Int, userInfo: UserInfo, serverInfo: ServerInfo) {
        if (playerType == 0) {
            context.startActivity(
                Intent(context, LivePlayerActivity::class.java).putExtra("stream", stream.streamId)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
        } else {
            play(context, playerType, listOf(stream.channelUrl(userInfo, serverInfo)))
        }
    }

    /** Plays the programme's catch-up in the format the settings choose; flag changes nothing. */
    fun playEpg(epg: Epg, context: Context, playerType: Int, userInfo: UserInfo, serverInfo: ServerInfo, flag: Boolean, stream: Stream?) =
        playEpgCatchup(epg, context, playerType, userInfo, serverInfo, flag, stream, LocalStore(context).catchupFormat())

    fun playEpgCatchup(
        epg: Epg, context: Context, playerType: Int, userInfo: UserInfo, serverInfo: ServerInfo, flag: Boolean, stream: Stream?, format: Int,
    ) {
        // A null catch-up URL, as when stream is null, means nothing starts and nothing is shown.
        epg.catchupUrl(serverInfo, userInfo, stream, format)?.let { play(context, playerType, listOf(it)) }
    }

    /** Plays the episodes of list from index on. */
    fun playPlaylist(list: List<*>, context: Context, playerType: Int, userInfo: UserInfo, serverInfo: ServerInfo, index: Int) =
        play(context, playerType, list.map { (it as Episode).channelUrl(userInfo, serverInfo) }, index)

    /**
     * This returns the dialog without showing it; the caller shows it.
     */
    fun showMessage(context: Context, title: String, message: String, icon: Int): AlertDialog =
        AlertDialog.Builder(context).setTitle(title).setMessage(message).setIcon(icon).setPositiveButton("OK", null).create()
}
