/*
 * Builds one of two AlertDialogs from the trailer value. When it is null or blank, the dialog is a
 * notice; otherwise it is a prompt whose Watch button opens a YouTube watch address with the
 * trailer as the video id. onClose is tied to dismissal, not to any button.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/** Offers the series' YouTube trailer; onClose runs when the dialog goes. */
class TrailerDialog(private val trailer: String?, private val onClose: () -> Unit) : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext()).setTitle("Trailer")
        return if (trailer.isNullOrBlank()) {
            builder.setMessage("This series has no trailer.").setPositiveButton("OK", null).create()
        } else {
            builder.setMessage("Watch the trailer on YouTube?").setNegativeButton("Cancel", null)
                .setPositiveButton("Watch") { _, _ ->
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=$trailer")))
                }.create()
        }
    }

    /**
     * This runs for OK, Cancel, Watch and back alike, since each of them ends in a dismissal.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onClose()
    }
}
