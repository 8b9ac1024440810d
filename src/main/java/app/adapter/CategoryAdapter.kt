/*
 * Builds one vertical row per Category, a white title over a horizontal RecyclerView, and leaves
 * the filling of that inner list to a binder the owner sets. Each bind writes the category at that
 * position into the row.
 */
package app.adapter

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.brabetor.core.data.Category
import io.realm.RealmModel

/** One row per category: its name over a horizontal list that the row binder fills. */
class CategoryAdapter(private val items: List<Category>) : RecyclerView.Adapter<CategoryAdapter.Row>() {
    /**
     * This binder does nothing until setRowBinder is called, so a row bound before then shows only
     * its title until it is bound again.
     */
    private var rowBinder: (RealmModel, RecyclerView) -> Unit = { _, _ -> }

    fun setRowBinder(binder: (RealmModel, RecyclerView) -> Unit) {
        rowBinder = binder
    }

    class Row(root: LinearLayout) : RecyclerView.ViewHolder(root) {
        /**
         * The children are read by index, so this order must match the two addView calls in
         * onCreateViewHolder.
         */
        val title = root.getChildAt(0) as TextView
        val items = root.getChildAt(1) as RecyclerView
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Row(LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        addView(TextView(context).apply { setTextColor(0xFFFFFFFF.toInt()) })
        addView(RecyclerView(context).apply { layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) })
    })

    override fun onBindViewHolder(holder: Row, position: Int) {
        holder.title.text = items[position].name
        rowBinder(items[position], holder.items)
    }
}
