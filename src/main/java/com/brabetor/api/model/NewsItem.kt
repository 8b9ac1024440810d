package com.brabetor.api.model

import com.google.gson.annotations.SerializedName

/**
 * newsType is "Channel", "movie" or "series" with a stream or series id as reference, or any other
 * type with a URI.
 */
data class NewsItem(
    @SerializedName("title")
    var title: String = "",

    @SerializedName("description")
    var description: String = "",

    @SerializedName("backdrop")
    var backdrop: String = "",

    @SerializedName("news_type")
    var newsType: String = "",

    @SerializedName("reference")
    var reference: String = "",
)
