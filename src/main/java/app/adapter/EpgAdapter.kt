/*
 * Shows one focusable vertical row per Epg with three white text lines. The owner supplies what
 * fills the second and third lines, and what a click or long press does, through four replaceable
 * function fields that each default to a no-op.
 */
package app.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brabetor.core.data.Epg
import com.q4utwoltq2.ltq.R
import io.realm.RealmModel

/** A channel's programmes: title, the channel (subtitleBinder) and the times (timeLabelBinder). */
class EpgAdapter(private val items: List<Epg>) : RecyclerView.Adapter<EpgAdapter.Holder>() {
    var subtitleBinder: (TextView) -> Unit = {}
    var timeLabelBinder: (RealmModel, TextView) -> Unit = { _, _ -> }
    var itemClickHandler: (RealmModel) -> Unit = {}
    /**
     * Its result is returned from the long-click listener, so the default false leaves the press
     * unconsumed.
     */
    var itemLongClickHandler: (RealmModel, LinearLayout) -> Boolean = { _, _ -> false }

    class Holder(val row: LinearLayout) : RecyclerView.ViewHolder(row) {
        /**
         * Indexes 0 to 2 match the three TextViews that repeat(3) adds in onCreateViewHolder.
         */
        val title = row.getChildAt(0) as TextView
        val subtitle = row.getChildAt(1) as TextView
        val time = row.getChildAt(2) as TextView
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        isFocusable = true
        setPadding(16, 8, 16, 8)
        setBackgroundResource(R.drawable.focus_background)
        repeat(3) { addView(TextView(context).apply { setTextColor(0xFFFFFFFF.toInt()) }) }
    })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val epg = items[position]
        holder.title.text = epg.title
        // subtitleBinder receives only the view and is given no programme.
        subtitleBinder(holder.subtitle)
        timeLabelBinder(epg, holder.time)
        holder.row.setOnClickListener { itemClickHandler(epg) }
        holder.row.setOnLongClickListener { itemLongClickHandler(epg, holder.row) }
    }
}
