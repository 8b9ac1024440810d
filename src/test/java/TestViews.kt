import android.view.View
import android.view.ViewGroup
import app.base.ActionBarHost
import com.brabetor.core.data.Category
import com.brabetor.core.data.Epg
import com.brabetor.core.data.PlayerPosition
import com.brabetor.core.data.Profile
import com.brabetor.core.data.Series
import com.brabetor.core.data.ServerInfo
import com.brabetor.core.data.Stream
import com.brabetor.core.data.UserInfo
import io.realm.Realm

/** This view and every view below it, depth first. */
fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).tree() } } ?: emptyList())

inline fun <reified T : View> View.all(): List<T> = tree().filterIsInstance<T>()

/** A host page with no handlers of its own. */
class TestHost : ActionBarHost()

/** Deletes every model's rows through Realm.delete, as the app's sign-in does. */
fun Realm.deleteAllModels() = listOf(UserInfo::class.java, ServerInfo::class.java, Stream::class.java, Series::class.java,
    Category::class.java, Epg::class.java, Profile::class.java, PlayerPosition::class.java).forEach { delete(it) }
