package com.brabetor.core.data

import com.brabetor.core.common.formatTime
import io.realm.RealmObject

/**
 * One programme of a channel's guide, with times in epoch milliseconds. channelId is the XMLTV
 * channel, matched to Stream.epgChannelId; id is the primary key.
 */
open class Epg(
    open var id: Int = 0,
    open var title: String = "",
    desc: String = "",
    open var channelId: String = "",
    open var startTimestamp: Long = 0,
    open var stopTimestamp: Long = 0,
) : RealmObject() {
    open var description: String = desc

    /**
     * The panel's catch-up address of this programme on stream, from its start and length in
     * minutes: format 0 the timeshift path, 1 the timeshift.php query. Null without a stream.
     */
    fun catchupUrl(serverInfo: ServerInfo, userInfo: UserInfo, stream: Stream?, format: Int = 0): String? {
        stream ?: return null
        val start = formatTime(startTimestamp, "yyyy-MM-dd:HH-mm")
        val minutes = (stopTimestamp - startTimestamp) / 60_000
        val base = serverInfo.urlWithPort()
        return if (format == 1) {
            "${base}streaming/timeshift.php?username=${userInfo.username}&password=${userInfo.password}" +
                "&stream=${stream.streamId}&start=$start&duration=$minutes"
        } else {
            "${base}timeshift/${userInfo.username}/${userInfo.password}/$minutes/$start/${stream.streamId}.ts"
        }
    }
}
