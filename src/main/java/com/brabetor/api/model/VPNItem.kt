/*
 * Holds one VPN entry's config text, numeric id and name, read from JSON through Gson.
 */
package com.brabetor.api.model

import com.google.gson.annotations.SerializedName

/**
 * All fields have defaults, so a missing JSON key keeps its empty or zero value.
 */
data class VPNItem (
    @SerializedName("config")
    var config: String = "",

    @SerializedName("id")
    var id: Int = 0,

    @SerializedName("name")
    var name: String = "",
)
