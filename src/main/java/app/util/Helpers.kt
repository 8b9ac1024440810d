package app.util

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.TextView
import com.brabetor.core.common.formatTime
import com.brabetor.core.data.ServerInfo
import com.brabetor.core.data.Stream
import com.brabetor.core.data.UserInfo
import com.bumptech.glide.load.model.GlideUrl

/** "HH:mm - HH:mm" of two epoch-millisecond times. */
fun formatRange(start: Long, end: Long): String = formatTime(start, "HH:mm") + " - " + formatTime(end, "HH:mm")

fun logDebug(source: Any, message: String) {
    Log.d(source.javaClass.simpleName, message)
}

/** Shows the text, or hides the view when there is none. */
fun TextView.setTextOrHide(value: String?) {
    text = value
    visibility = if (value.isNullOrBlank()) View.GONE else View.VISIBLE
}

/** Opens the stream full screen in the chosen player. */
fun Stream.showStreamDetails(context: Context, playerType: Int, userInfo: UserInfo, serverInfo: ServerInfo) =
    EpgActions.playChannel(this, context, playerType, userInfo, serverInfo)

/** An API image address as Glide loads it. */
fun String.toGlideUrl() = GlideUrl(this)
