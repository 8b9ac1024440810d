/*
 * Shows a splash image and either goes straight to HomeActivity or first lets the user pick a
 * saved Profile from Realm.
 */
package com.brabetor.ltq.activity

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.data.LocalStore
import com.brabetor.core.data.Profile
import com.q4utwoltq2.ltq.R
import io.realm.Realm

/**
 * With "profile" = "Switch_profile": lists the saved profiles; the picked one becomes the stored
 * sign-in and HomeActivity starts again with it.
 */
class SplashActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ImageView(this).apply { setImageResource(R.drawable.splash) })
        val profiles = Realm.getDefaultInstance().where(Profile::class.java).findAll()
        // Any other extra, a missing one, or an empty profile list skips the picker. Cancelling
        // the picker finishes without touching the stored credentials.
        if (intent.getStringExtra("profile") != "Switch_profile" || profiles.isEmpty()) {
            home()
            return
        }
        AlertDialog.Builder(this).setTitle("Switch Profile")
            .setItems(profiles.map { it.name }.toTypedArray()) { _, which ->
                val profile = profiles[which]
                // which indexes the same results the names were built from, so the chosen name
                // maps to its Profile.
                LocalStore(this).saveCredentials(profile.portalUrl, profile.userName, profile.password)
                home()
            }
            .setOnCancelListener { finish() }
            .show()
    }

    private fun home() {
        // CLEAR_TOP closes any activities above an already running HomeActivity instead of
        // stacking another one.
        startActivity(Intent(this, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP))
        finish()
    }
}
