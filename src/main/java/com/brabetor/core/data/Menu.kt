package com.brabetor.core.data

/** An entry of the home menu. */
open class Menu(val id: Int, val title: String)
