/*
 * Builds one white, padded, full-width TextView per item, with its text set by label. Focus gains
 * and clicks go back to the caller together with the item.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.q4utwoltq2.ltq.R

/** A list of focusable text rows: a focused row goes to onFocus, a clicked one to onClick. */
class TextListAdapter<T>(
    private val items: List<T>,
    private val label: (T) -> String?,
    private val onFocus: (T, View) -> Unit = { _, _ -> },
    private val onClick: (T, Int) -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        object : RecyclerView.ViewHolder(TextView(parent.context).apply {
            isFocusable = true
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setPadding(24, 16, 24, 16)
            setTextColor(0xFFFFFFFF.toInt())
            setBackgroundResource(R.drawable.focus_background)
        }) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        (holder.itemView as TextView).text = label(item)
        // Only a gain of focus is reported; losing focus calls nothing.
        holder.itemView.setOnFocusChangeListener { view, hasFocus -> if (hasFocus) onFocus(item, view) }
        // The position is read at click time, not at bind time, so it follows moves made after
        // binding. It can be RecyclerView.NO_POSITION if the row is no longer bound to an item.
        holder.itemView.setOnClickListener { onClick(item, holder.bindingAdapterPosition) }
    }
}
