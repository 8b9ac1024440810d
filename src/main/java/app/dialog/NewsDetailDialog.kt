/*
 * Shows a NewsItem's title and its description rendered from HTML in an AlertDialog. newInstance
 * supplies the item and the action behind Open, and Close only dismisses.
 */
package app.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.Html
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.brabetor.api.model.NewsItem

/** A news item's title and text; "Open" opens what it is about. */
class NewsDetailDialog : DialogFragment() {
    /**
     * These are set through newInstance; until then they hold an empty NewsItem and a callback
     * that does nothing.
     */
    private var item = NewsItem()
    private var onOpen: () -> Unit = {}

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext()).setTitle(item.title).setMessage(Html.fromHtml(item.description))
            .setNegativeButton("Close", null)
            .setPositiveButton("Open") { _, _ -> onOpen() }
            .create()

    companion object {
        fun newInstance(item: NewsItem, onOpen: () -> Unit) = NewsDetailDialog().also {
            it.item = item
            it.onOpen = onOpen
        }
    }
}
