// Stand-in for the Caster library (com.mradzinski.caster, not served), which casts media to a
// Chromecast device: the members the app calls. There is no device here:
// none is connected unless code sets one, and a connected one keeps what it was asked to play.
package com.mradzinski.caster

class Caster {
    /** The connected device's name, or null. */
    var device: String? = null
    private val player = CasterPlayer()

    /** Whether a device is connected. */
    fun isConnected(): Boolean = device != null

    /** The connected device's player. */
    fun getPlayer(): CasterPlayer = player
}

class CasterPlayer {
    /** What the device was last asked to play. */
    var loaded: MediaData? = null
        private set

    /** Loads the media and plays it. */
    fun loadMediaAndPlay(media: MediaData) {
        loaded = media
    }
}

/** What to cast. */
class MediaData private constructor(
    val url: String,
    val streamType: Int,
    val contentType: String?,
    val mediaType: Int,
    val thumbnailUrl: String?,
) {
    class Builder(private val url: String) {
        private var streamType = 0
        private var contentType: String? = null
        private var mediaType = 0
        private var thumbnailUrl: String? = null

        fun setStreamType(streamType: Int) = apply { this.streamType = streamType }
        fun setContentType(contentType: String) = apply { this.contentType = contentType }
        fun setMediaType(mediaType: Int) = apply { this.mediaType = mediaType }
        fun setThumbnailUrl(thumbnailUrl: String?) = apply { this.thumbnailUrl = thumbnailUrl }
        fun build() = MediaData(url, streamType, contentType, mediaType, thumbnailUrl)
    }
}
