package com.brabetor.api.model

import u6.c_2

/**
 * Each field has a default, so an item can be built with no arguments.
 */
data class VPNItem (
    @c_2("config")
    var config: String = "",

    @c_2("id")
    var id: Int = 0,

    @c_2("name")
    var name: String = "",
)
