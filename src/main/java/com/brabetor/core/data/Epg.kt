package com.brabetor.core.data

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
}
