/*
 * Binds the fragment_series_detail layout, looking up its title, artwork, buttons, genre, plot,
 * rating and related-series list by id once, at construction. inflate passes the new root in.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.q4utwoltq2.ltq.R

/**
 * All twelve lookups run eagerly, so a layout that lacks any of these ids, or holds a view of
 * another class under one, fails when the binding is built.
 */
class FragmentSeriesDetailBinding(private val rootView: View) : ViewBinding {
    val txtTitle: TextView = rootView.findViewById(R.id.txtTitle)
    val imgPoster: ImageView = rootView.findViewById(R.id.imgPoster)
    val imgBackground: ImageView = rootView.findViewById(R.id.imgBackground)
    val btnTrailer: Button = rootView.findViewById(R.id.btnTrailer)
    val btnFavorite: ImageButton = rootView.findViewById(R.id.btnFavorite)
    val txtGenre: TextView = rootView.findViewById(R.id.txtGenre)
    val txtPlot: TextView = rootView.findViewById(R.id.txtPlot)
    val ratingBar: RatingBar = rootView.findViewById(R.id.ratingBar)
    val listSeries: RecyclerView = rootView.findViewById(R.id.listSeries)
    val btnBack: ImageButton = rootView.findViewById(R.id.btnBack)
    val btnEpisodes: Button = rootView.findViewById(R.id.btnEpisodes)
    val imgLogo: ImageView = rootView.findViewById(R.id.imgLogo)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * attachToParent goes straight to the inflater. With false it returns the inflated root;
         * with true it returns parent, and the lookups then search the whole parent.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentSeriesDetailBinding(inflater.inflate(R.layout.fragment_series_detail, parent, attachToParent))
    }
}
