/*
 * Runs the whole app once under Robolectric and prints what it shows. It starts a StandInServer,
 * points the settings preferences and the stored credentials at that server, and builds
 * HomeActivity. It then pumps the main looper until the activity is connected and has programme
 * data, or reports an error. After that it clicks the first menu row, prints every visible
 * non-blank text view and tries to draw the window into a PNG. Credentials are saved before the
 * activity is built, so they already exist when its setup runs.
 */
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.TextView
import app.data.DataRepository
import app.data.LocalStore
import app.home.fragment.HomeMenuFragment
import com.brabetor.ltq.activity.HomeActivity
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import standin.StandInServer

/**
 * The start, run under Robolectric as the Android host (README): the stand-in server, the sample
 * account, HomeActivity connecting, then the Home entry opened; prints what the screen shows and
 * draws it to target/home.png.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartHome {
    /**
     * Advances the main looper 50 ms at a time, with 50 ms of real sleep between steps so
     * background threads can progress. It returns as soon as until holds. After 100 rounds, about
     * five seconds of real sleeping, it returns anyway, and the test goes on with whatever state
     * it reached.
     */
    private fun settle(until: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(50)
        }
    }

    @Test
    fun start() {
        // The server is given port 0, so the address in use is read back from baseUrl rather than
        // assumed.
        val server = StandInServer.start(0)
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("settings", 0).edit().putString("api_base_url", server.baseUrl).commit()
        LocalStore(app).saveCredentials(server.baseUrl, "demo", "demo")
        val activity = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // Either outcome ends the wait: an error code above zero, or being connected with
        // programme data loaded. && binds tighter than ||, so the last two must hold together.
        settle { activity.getErrorCode() > 0 || activity.isConnected() && DataRepository.hasEpg() }
        val menu = activity.supportFragmentManager.findFragmentById(android.R.id.content) as HomeMenuFragment
        // A remote drives the app, so the focus is given as out of touch mode.
        menu.getBinding().menuList.getChildAt(0).apply { requestFocusFromTouch() }.performClick()
        // Runs what the click posted to the main looper before the screen is read.
        shadowOf(Looper.getMainLooper()).idle()
        println("== HomeActivity, signed in at ${server.baseUrl}: connected ${activity.isConnected()}, error ${activity.getErrorCode()}")
        println("== Home opened; the screen shows:")
        // Only shown, non-blank text views are printed, so hidden pages and empty labels stay out
        // of the list.
        activity.window.decorView.all<TextView>().filter { it.isShown && it.text.isNotBlank() }.forEach { println("  " + it.text) }
        val screen = activity.window.decorView
        // Any Throwable from drawing only prints a note, so a machine that cannot draw still
        // reaches server.stop below.
        try {
            val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
            screen.draw(Canvas(bitmap))
            File("target/home.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("== Drawn to target/home.png")
        } catch (e: Throwable) {
            println("== No picture: Robolectric's native graphics cannot draw here ($e)")
        }
        server.stop()
    }
}
