/*
 * Binds the sports_guide layout by hand: the constructor looks up each view by id once, and the
 * properties then hold those views for as long as the binding lives. Build it through inflate, or
 * pass an already inflated root to the constructor.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.brabetor.ltq.view.SelectableRecyclerView
import androidx.viewbinding.ViewBinding
import com.q4utwoltq2.ltq.R

/**
 * Each property is declared non-null, so a root that lacks any of these ids throws a
 * NullPointerException while the binding is being built.
 */
class SportsGuideBinding(private val rootView: View) : ViewBinding {
    val toolbar: TextView = rootView.findViewById(R.id.toolbar)
    val instructions: TextView = rootView.findViewById(R.id.instructions)
    val list: SelectableRecyclerView = rootView.findViewById(R.id.list)
    val poster: ImageView = rootView.findViewById(R.id.poster)
    val posterB: ImageView = rootView.findViewById(R.id.posterB)
    val backdrop: ImageView = rootView.findViewById(R.id.backdrop)
    val txtTitle: TextView = rootView.findViewById(R.id.txtTitle)
    val txtDesc: TextView = rootView.findViewById(R.id.txtDesc)
    val startsAt: TextView = rootView.findViewById(R.id.startsAt)
    val time: TextView = rootView.findViewById(R.id.time)
    val streamName: TextView = rootView.findViewById(R.id.streamName)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            SportsGuideBinding(inflater.inflate(R.layout.sports_guide, parent, attachToParent))
    }
}
