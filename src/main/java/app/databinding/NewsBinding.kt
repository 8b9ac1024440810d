/*
 * Binds the news layout, giving a ViewPager and three RecyclerViews for channels, movies and
 * favourites, each found by id once when the binding is built.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import androidx.viewbinding.ViewBinding
import com.q4utwoltq2.ltq.R

class NewsBinding(private val rootView: View) : ViewBinding {
    /**
     * This is the androidx ViewPager, which takes a PagerAdapter, not a RecyclerView adapter.
     */
    val pager: ViewPager = rootView.findViewById(R.id.pager)
    val channelsList: RecyclerView = rootView.findViewById(R.id.channelsList)
    val moviesList: RecyclerView = rootView.findViewById(R.id.moviesList)
    val favoritesList: RecyclerView = rootView.findViewById(R.id.favoritesList)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            NewsBinding(inflater.inflate(R.layout.news, parent, attachToParent))
    }
}
