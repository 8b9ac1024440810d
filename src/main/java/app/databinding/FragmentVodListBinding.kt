/*
 * Binds the fragment_vod_list layout, a title and the categories list, looked up by id when the
 * binding is built.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.q4utwoltq2.ltq.R

class FragmentVodListBinding(private val rootView: View) : ViewBinding {
    val txtTitle: TextView = rootView.findViewById(R.id.txtTitle)
    val rvCategories: RecyclerView = rootView.findViewById(R.id.rvCategories)

    /**
     * The root is the view the lookups ran on, so it contains the views of both fields.
     */
    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            FragmentVodListBinding(inflater.inflate(R.layout.fragment_vod_list, parent, attachToParent))
    }
}
