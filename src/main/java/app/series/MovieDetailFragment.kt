package app.series

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseFragment
import app.data.DataRepository
import com.bumptech.glide.Glide
import com.q4utwoltq2.ltq.R

/** A movie's title and poster, under the transition names "title" and "poster". */
class MovieDetailFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val movie = DataRepository.getStreamById(requireArguments().getInt("stream"))
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(ImageView(context).apply {
                transitionName = "poster"
                Glide.with(this).load(movie?.icon).placeholder(R.drawable.poster).error(R.drawable.poster).into(this)
            })
            addView(TextView(context).apply {
                transitionName = "title"
                text = movie?.name
                textSize = 22f
                setTextColor(0xFFFFFFFF.toInt())
            })
        }
    }

    companion object {
        fun newInstance(streamId: Int) = MovieDetailFragment().apply { arguments = Bundle().apply { putInt("stream", streamId) } }
    }
}
