package app.adapter

import android.widget.ImageView
import com.brabetor.core.data.Series
import io.realm.RealmModel

/** A row of series posters; a click gives the series and its poster. */
class SeriesAdapter(items: List<Series>) : VodRowAdapter(items) {
    fun setOnItemClickListener(listener: (RealmModel, ImageView) -> Unit) = setOnItemClick { item, _, poster -> listener(item, poster) }
}
