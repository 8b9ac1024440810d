/*
 * Binds the epg layout, its toolbar text and its list, by finding each view by id when the binding
 * is built.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.brabetor.ltq.view.SelectableRecyclerView
import com.q4utwoltq2.ltq.R

class EpgBinding(private val rootView: View) : ViewBinding {
    val toolbar: TextView = rootView.findViewById(R.id.toolbar)
    /**
     * A view of another class under this id fails with a ClassCastException here.
     */
    val listView: SelectableRecyclerView = rootView.findViewById(R.id.listView)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            EpgBinding(inflater.inflate(R.layout.epg, parent, attachToParent))
    }
}
