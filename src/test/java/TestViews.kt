import android.view.View
import android.view.ViewGroup
import app.base.ActionBarHost

/** This view and every view below it, depth first. */
fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).tree() } } ?: emptyList())

inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

/** A host page with no handlers of its own. */
class TestHost : ActionBarHost()
