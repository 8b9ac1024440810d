/*
 * Builds a three-field form in code and checks it when Connect is tapped. Only on valid input does
 * it write the sign-in to LocalStore, upsert a Profile in Realm, close itself and ask the host
 * HomeActivity to connect. The checks run in a click listener set once the dialog is shown, so a
 * bad entry leaves the dialog open.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.data.LocalStore
import com.brabetor.core.common.isValidHttpUrl
import com.brabetor.core.data.Profile
import com.brabetor.ltq.activity.HomeActivity
import io.realm.Realm

/**
 * Takes a portal URL, a username and a password, stores them as the sign-in and as a profile, and
 * connects.
 */
class ConnectionSetupDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        // The fields are in the order URL, username, password, and both the destructuring below
        // and the blank check rely on that order.
        val fields = listOf("Portal URL", "Username", "Password").map { EditText(context).apply { hint = it; isSingleLine = true } }
        val (url, username, password) = fields
        password.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        val dialog = AlertDialog.Builder(context).setTitle("Add Playlist")
            .setView(LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                fields.forEach(::addView)
            })
            .setPositiveButton("Connect", null)
            .create()
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                // Only the first blank field in form order gets the error, so at most one field is
                // marked per tap, and spaces alone count as blank. The username and portal are
                // trimmed, but the password is passed as typed.
                val blank = fields.firstOrNull { it.text.isBlank() }
                val portal = url.text.toString().trim()
                when {
                    blank != null -> blank.error = "Required"
                    !portal.isValidHttpUrl() -> url.error = "Not an http(s) address"
                    else -> connect(portal, username.text.toString().trim(), password.text.toString())
                }
            }
        }
        return dialog
    }

    private fun connect(portalUrl: String, username: String, password: String) {
        LocalStore(requireContext()).saveCredentials(portalUrl, username, password)
        Realm.getDefaultInstance().executeTransaction { realm ->
            realm.copyToRealmOrUpdate(Profile().also {
                it.name = username
                it.userName = username
                it.password = password
                it.portalUrl = portalUrl
                it.key = "$username@$portalUrl"
            })
        }
        dismiss()
        (activity as? HomeActivity)?.startConnection()
    }
}
