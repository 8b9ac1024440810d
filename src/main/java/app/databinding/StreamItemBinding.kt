/*
 * Binds the stream_item layout, which has a title and a nested RecyclerView. Both are looked up
 * once when the binding is built, and inflate creates the view and the binding together.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.q4utwoltq2.ltq.R

class StreamItemBinding(private val rootView: View) : ViewBinding {
    val title: TextView = rootView.findViewById(R.id.title)
    val recycler: RecyclerView = rootView.findViewById(R.id.recycler)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            StreamItemBinding(inflater.inflate(R.layout.stream_item, parent, attachToParent))
    }
}
