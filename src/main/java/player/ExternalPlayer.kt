package player

/** A video player app that can open a stream: its name and its package. */
data class ExternalPlayer(val label: String, val packageName: String)
