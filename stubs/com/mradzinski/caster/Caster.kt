// Stand-in for the Caster library (com.mradzinski.caster, not served), which casts media to a
// Chromecast device: the members the app calls, under their shrunk names. There is no device here:
// none is connected unless code sets one, and a connected one keeps what it was asked to play.
package com.mradzinski.caster

class Caster {
    /** The connected device's name, or null. */
    var device: String? = null
    private val player = CasterPlayer()

    /** Whether a device is connected. */
    fun s(): Boolean = device != null

    /** The connected device's player. */
    fun q(): CasterPlayer = player
}

class CasterPlayer {
    /** What the device was last asked to play. */
    var loaded: e_2? = null
        private set

    /** Loads the media and plays it. */
    fun e(media: e_2) {
        loaded = media
    }
}

/** MediaData: what to cast. */
class e_2 private constructor(
    val url: String,
    val streamType: Int,
    val contentType: String?,
    val mediaType: Int,
    val thumbnailUrl: String?,
) {
    /** MediaData.Builder: d stream type, b content type, c media type, e thumbnail, a build. */
    class b_2(private val url: String) {
        private var streamType = 0
        private var contentType: String? = null
        private var mediaType = 0
        private var thumbnailUrl: String? = null

        fun d(streamType: Int) = apply { this.streamType = streamType }
        fun b(contentType: String) = apply { this.contentType = contentType }
        fun c(mediaType: Int) = apply { this.mediaType = mediaType }
        fun e(thumbnailUrl: String?) = apply { this.thumbnailUrl = thumbnailUrl }
        fun a() = e_2(url, streamType, contentType, mediaType, thumbnailUrl)
    }
}
