package com.brabetor.api.model

import com.brabetor.core.data.Stream
import com.google.gson.annotations.SerializedName

/**
 * One match with its times (epoch milliseconds) and the channels that show it; date and stream are
 * filled in by the guide.
 */
data class SportsEvent(
    @SerializedName("description")
    var description: String = "",

    @SerializedName("backdrop")
    var backdrop: String = "",

    @SerializedName("team_a")
    var teamA: Team = Team(),

    @SerializedName("team_b")
    var teamB: Team = Team(),

    @SerializedName("start")
    var start: Long = 0,

    @SerializedName("end")
    var end: Long = 0,

    @SerializedName("channel_ids")
    var channelIds: List<Int> = emptyList(),
) {
    @Transient
    var date: String = ""

    @Transient
    var stream: Stream? = null

    data class Team(
        @SerializedName("name")
        var name: String = "",

        @SerializedName("logo")
        var logo: String = "",
    )
}
