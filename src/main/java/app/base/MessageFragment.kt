/*
 * Shows a centred column of two white TextViews, a 24sp title and a 16sp message, read from the
 * arguments that newInstance stores. onNewArguments swaps the texts in place when the host reuses
 * the page.
 */
package app.base

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A page that shows only a title and a message.
 */
class MessageFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            listOf("title" to 24f, "message" to 16f).forEach { (key, size) ->
                addView(TextView(context).apply {
                    // requireArguments throws if no arguments were set on the page; a missing key
                    // leaves the text null.
                    text = requireArguments().getString(key)
                    textSize = size
                    gravity = Gravity.CENTER
                    setTextColor(0xFFFFFFFF.toInt())
                })
            }
        }

    override fun onNewArguments(arguments: Bundle) {
        this.arguments = arguments
        val texts = (requireView() as LinearLayout)
        // Child indexes 0 and 1 follow the order of the list in onCreateView. requireView means
        // this works only while the view exists.
        listOf("title", "message").forEachIndexed { i, key -> (texts.getChildAt(i) as TextView).text = arguments.getString(key) }
    }

    companion object {
        fun newInstance(title: String, message: String) =
            MessageFragment().apply {
                arguments = Bundle().apply {
                    putString("title", title)
                    putString("message", message)
                }
            }
    }
}
