/*
 * Fills a horizontal row with one VideoView per requested screen, screen i playing the i-th stored
 * channel.
 */
package com.brabetor.ltq.activity

import android.net.Uri
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.VideoView
import androidx.appcompat.app.AppCompatActivity
import app.data.DataRepository
import com.brabetor.core.common.Session

/** "numOfScreens" players side by side, each on the next channel. */
class MultiScreenPlayerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val channels = DataRepository.getChannels()
        val userInfo = Session.getUserInfo()
        val serverInfo = Session.getServerInfo()
        setContentView(LinearLayout(this).apply {
            // The count defaults to 1, and zero or a negative count adds no view. Each view gets
            // width 0 and weight 1, so 3 screens each take a third of the width.
            repeat(intent.getIntExtra("numOfScreens", 1)) { screen ->
                addView(VideoView(context).apply {
                    // With fewer channels than screens, the extra views stay blank.
                    channels.getOrNull(screen)?.let {
                        setVideoURI(Uri.parse(it.channelUrl(userInfo, serverInfo)))
                        start()
                    }
                }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
            }
        })
    }
}
