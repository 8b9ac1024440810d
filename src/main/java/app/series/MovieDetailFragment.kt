/*
 * Builds the detail view in code from the stream id in its arguments: a poster, a title and a Play
 * button stacked vertically. Play hands the movie to showStreamDetails together with the player
 * chosen in settings and the session's account and server.
 */
package app.series

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseFragment
import app.data.DataRepository
import app.util.showStreamDetails
import com.brabetor.core.common.Session
import com.bumptech.glide.Glide
import com.q4utwoltq2.ltq.R

/** A movie's title and poster, under the transition names "title" and "poster", and Play in the chosen player. */
class MovieDetailFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // getInt yields 0 when the argument is absent, so create this fragment through
        // newInstance. movie may be null, and every use below allows for that.
        val movie = DataRepository.getStreamById(requireArguments().getInt("stream"))
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(ImageView(context).apply {
                transitionName = "poster"
                // Both the placeholder and the error image are the poster drawable, so a missing
                // or failing icon still shows it.
                Glide.with(this).load(movie?.icon).placeholder(R.drawable.poster).error(R.drawable.poster).into(this)
            })
            addView(TextView(context).apply {
                transitionName = "title"
                text = movie?.name
                textSize = 22f
                setTextColor(0xFFFFFFFF.toInt())
            })
            addView(Button(context).apply {
                text = "Play"
                setBackgroundResource(R.drawable.focus_background)
                // This does nothing while movie is null.
                setOnClickListener { movie?.showStreamDetails(context, settings().playerType(), Session.getUserInfo(), Session.getServerInfo()) }
            })
        }
    }

    companion object {
        fun newInstance(streamId: Int) = MovieDetailFragment().apply { arguments = Bundle().apply { putInt("stream", streamId) } }
    }
}
