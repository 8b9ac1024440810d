package com.brabetor.ltq.activity

import android.net.Uri
import android.os.Bundle
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import app.data.DataRepository
import com.brabetor.core.common.Session

/**
 * Full-screen player: the channel of the "stream" id, or the "urls" from "index" on, one after
 * the other. How far each was watched is recorded when it ends or the player is left.
 */
class LivePlayerActivity : AppCompatActivity() {
    private lateinit var player: VideoView
    private var urls: List<String> = emptyList()
    private var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        player = VideoView(this)
        setContentView(player)
        urls = intent.getStringArrayListExtra("urls")
            ?: listOfNotNull(DataRepository.getStreamById(intent.getIntExtra("stream", -1))
                ?.channelUrl(Session.getUserInfo(), Session.getServerInfo()))
        index = intent.getIntExtra("index", 0)
        player.setOnCompletionListener {
            savePosition()
            index++
            play()
        }
        play()
    }

    override fun onPause() {
        savePosition()
        super.onPause()
    }

    /** Records how far the current url was watched; a live stream has no length and is not recorded. */
    private fun savePosition() {
        val url = urls.getOrNull(index) ?: return
        val length = player.duration.takeIf { it > 0 } ?: return
        val position = player.currentPosition.toLong()
        DataRepository.saveWatchProgress(url, position, (position * 100 / length).toInt())
    }

    private fun play() {
        val url = urls.getOrNull(index) ?: return
        player.setVideoURI(Uri.parse(url))
        player.start()
    }
}
