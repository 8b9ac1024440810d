/*
 * Shows a poster card per item: a poster loaded by Glide, the name below it and a progress bar the
 * owner fills. Only Stream and Series items get a name and an image. The click handlers are read
 * when a card is clicked, so setting them after binding still changes clicks. The progress binder
 * runs only during a bind, so a new one shows on the next bind.
 */
package app.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.brabetor.core.data.Series
import com.brabetor.core.data.Stream
import com.bumptech.glide.Glide
import com.q4utwoltq2.ltq.R
import io.realm.RealmModel

/**
 * A row of poster cards (poster, title, watch progress) of streams or series. A click goes to the
 * item handler with the title and poster views, a long press to the anchor handler.
 */
open class VodRowAdapter(private val items: List<RealmModel>) : RecyclerView.Adapter<VodRowAdapter.Card>() {
    private var onItemClick: (RealmModel, TextView, ImageView) -> Unit = { _, _, _ -> }
    private var onAnchorClick: (RealmModel, View) -> Unit = { _, _ -> }
    private var progressBinder: (RealmModel, ProgressBar) -> Unit = { _, _ -> }

    fun setOnItemClick(handler: (RealmModel, TextView, ImageView) -> Unit) {
        onItemClick = handler
    }

    fun setOnAnchorClick(handler: (RealmModel, View) -> Unit) {
        onAnchorClick = handler
    }

    fun setProgressBinder(binder: (RealmModel, ProgressBar) -> Unit) {
        progressBinder = binder
    }

    class Card(val root: LinearLayout) : RecyclerView.ViewHolder(root) {
        val poster = root.getChildAt(0) as ImageView
        val title = root.getChildAt(1) as TextView
        val progress = root.getChildAt(2) as ProgressBar
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Card(LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        isFocusable = true
        setBackgroundResource(R.drawable.focus_background)
        // Sizes are in dp scaled by density. At a density of 2, the padding is 8 px and the poster
        // is 200 by 300 px.
        val density = resources.displayMetrics.density
        val padding = (4 * density).toInt()
        setPadding(padding, padding, padding, padding)
        addView(ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }, (100 * density).toInt(), (150 * density).toInt())
        addView(TextView(context).apply { setTextColor(0xFFFFFFFF.toInt()) })
        addView(ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal))
    })

    override fun onBindViewHolder(holder: Card, position: Int) {
        val item = items[position]
        // Items of any other type get a null title and a null image. The poster drawable then
        // shows, since it is both the placeholder and the error image.
        val (title, image) = when (item) {
            is Stream -> item.name to item.icon
            is Series -> item.name to item.cover
            else -> null to null
        }
        holder.title.text = title
        // The transition names carry the position, so each card's views get names unique within
        // this adapter and can serve as shared elements on click.
        holder.title.transitionName = "title$position"
        holder.poster.transitionName = "poster$position"
        Glide.with(holder.poster).load(image).placeholder(R.drawable.poster).error(R.drawable.poster).into(holder.poster)
        progressBinder(item, holder.progress)
        holder.root.setOnClickListener { onItemClick(item, holder.title, holder.poster) }
        holder.root.setOnLongClickListener {
            onAnchorClick(item, holder.root)
            // Returning true consumes the long press, so no click follows it.
            true
        }
    }
}
