/*
 * Pads every RecyclerView item by one fixed space on each side.
 */
package app.util

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The same space around every item. */
class SpaceItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
    /**
     * Insets on neighbouring items add up, so a space of 8 leaves 16 between items and 8 at the
     * outer edges.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space, space, space, space)
    }
}
