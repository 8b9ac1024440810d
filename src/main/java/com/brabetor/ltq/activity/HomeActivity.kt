package com.brabetor.ltq.activity

import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.base.ActionBarHost
import app.base.BaseFragment
import app.data.DataRepository
import app.data.LocalStore
import app.home.fragment.HomeMenuFragment
import app.util.ApiConfig
import app.util.logDebug
import com.brabetor.api.XApi
import com.brabetor.core.common.Session
import com.brabetor.core.common.isNetworkConnected
import com.mradzinski.caster.Caster
import com.q4utwoltq2.ltq.R
import epg.xmltv.XmltvEpgSource
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers

/**
 * The start: shows the home menu host, signs in with the stored credentials and keeps the playlist
 * and the programme guide loaded. A failed sign-in leaves an error code, title and message for the menu to show.
 */
class HomeActivity : AppCompatActivity() {
    private var errorCode = 0
    private var errorTitle: String? = null
    private var errorMessage: String? = null
    private var connected = false
    private val caster = Caster()
    private val disposables = CompositeDisposable()
    private val store by lazy { LocalStore(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ApiConfig.settings = store
        // A load disposed when its screen was left can fail later, with no one to tell: such errors are logged and dropped.
        RxJavaPlugins.setErrorHandler { logDebug(this, "Dropped: $it") }
        if (savedInstanceState == null) {
            val host = HomeMenuFragment()
            supportFragmentManager.beginTransaction().replace(android.R.id.content, host).setPrimaryNavigationFragment(host).commitNow()
        }
        if (store.getServerId() > 0) startConnection()
    }

    override fun onDestroy() {
        disposables.dispose()
        super.onDestroy()
    }

    private fun host() = supportFragmentManager.findFragmentById(android.R.id.content) as? ActionBarHost

    @Deprecated("The pages handle back first")
    override fun onBackPressed() {
        val page = host()?.childFragmentManager?.findFragmentById(R.id.page) as? BaseFragment
        if (page?.onBackPressed() != true) super.onBackPressed()
    }

    fun getErrorCode() = errorCode
    fun getErrorTitle() = errorTitle
    fun getErrorMessage() = errorMessage
    fun isConnected() = connected

    private fun api() = XApi(store.getPortalUrl(), store.getUsername(), store.getPassword())

    /** Signs in; on success loads the playlist and the guide where they are missing. */
    fun startConnection() {
        if (!isNetworkConnected()) {
            fail(1, "No Network", "This device is not connected to a network.")
            return
        }
        val api = api()
        disposables.add(Completable.fromAction { Session.signIn(api) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                connected = true
                errorCode = 0
                errorTitle = null
                errorMessage = null
                host()?.tintStatusIcon("")
                updatePlaylist(false)
                updateEpg(false)
            }, { fail(2, "Connection Failed", "Could not sign in at ${api.portalUrl}: ${it.message}") }))
    }

    private fun fail(code: Int, title: String, message: String) {
        connected = false
        errorCode = code
        errorTitle = title
        errorMessage = message
        host()?.tintStatusIcon("")
    }

    private fun load(what: String, work: Single<*>) {
        disposables.add(work.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe({ Toast.makeText(this, "$what updated", Toast.LENGTH_SHORT).show() },
                { Toast.makeText(this, "$what update failed", Toast.LENGTH_LONG).show() }))
    }

    /** Reloads the playlist; unless forced, only when none is stored. */
    fun updatePlaylist(force: Boolean) {
        if (!force && DataRepository.getChannels().isNotEmpty()) return
        val api = api()
        load("Playlist", Single.fromCallable { DataRepository.updatePlaylist(api) })
    }

    /** Reloads the programme guide; unless forced, only when none is stored. */
    fun updateEpg(force: Boolean) {
        if (!force && DataRepository.hasEpg()) return
        load("EPG", Single.defer { DataRepository.updateEpg(XmltvEpgSource(api().xmltvUrl())) })
    }

    fun hideMenu() {
        host()?.hideMenu()
    }

    fun exitApp() = finishAffinity()

    fun getCaster(): Caster? = caster

    fun showCastDialog() {
        AlertDialog.Builder(this).setTitle("Cast").setMessage("No cast device is connected.")
            .setPositiveButton("OK", null).show()
    }
}
