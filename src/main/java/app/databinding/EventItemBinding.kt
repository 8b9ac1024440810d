/*
 * Binds the event_item layout and exposes only its backdrop image, found by id when the binding is
 * built. inflate creates the view and the binding together.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewbinding.ViewBinding
import com.q4utwoltq2.ltq.R

class EventItemBinding(private val rootView: View) : ViewBinding {
    val backdrop: ImageView = rootView.findViewById(R.id.backdrop)

    override fun getRoot(): View = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            EventItemBinding(inflater.inflate(R.layout.event_item, parent, attachToParent))
    }
}
