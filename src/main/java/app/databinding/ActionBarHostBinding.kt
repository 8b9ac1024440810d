/*
 * Binds the action_bar_host layout by looking up each of its views by id once, when the binding is
 * built. inflate is the entry point and passes the new root to the constructor.
 */
package app.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.q4utwoltq2.ltq.R

/**
 * Every lookup is assigned to a non-null type, so a layout that lacks one of these ids fails here,
 * at construction, not on first use.
 */
class ActionBarHostBinding(private val rootView: View) : ViewBinding {
    val logo: ImageView = rootView.findViewById(R.id.logo)
    val toolbar: FrameLayout = rootView.findViewById(R.id.toolbar)
    val statusIcon: ImageView = rootView.findViewById(R.id.statusIcon)
    val btnAddPlaylist: Button = rootView.findViewById(R.id.btnAddPlaylist)
    val btnUpdate: ImageButton = rootView.findViewById(R.id.btnUpdate)
    val btnVpn: ImageButton = rootView.findViewById(R.id.btnVpn)
    val btnMultiScreen: ImageButton = rootView.findViewById(R.id.btnMultiScreen)
    val btnPower: ImageButton = rootView.findViewById(R.id.btnPower)
    val menuList: RecyclerView = rootView.findViewById(R.id.menuList)
    val previewPlayer: VideoView = rootView.findViewById(R.id.previewPlayer)
    val loading: TextView = rootView.findViewById(R.id.loading)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * With attachToParent false, parent only supplies layout params and the caller attaches
         * the root itself.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ActionBarHostBinding(inflater.inflate(R.layout.action_bar_host, parent, attachToParent))
    }
}
