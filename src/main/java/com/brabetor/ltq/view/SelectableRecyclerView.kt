package com.brabetor.ltq.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/** A RecyclerView that selects a position as a ListView does: it scrolls there and focuses it. */
class SelectableRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {
    fun setSelection(position: Int) {
        scrollToPosition(position)
        post { findViewHolderForAdapterPosition(position)?.itemView?.requestFocus() }
    }
}
