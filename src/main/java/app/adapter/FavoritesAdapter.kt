package app.adapter

import com.brabetor.core.data.Stream
import io.realm.RealmModel

/** A row of favourite channels; a click gives the channel. */
class FavoritesAdapter(items: List<Stream>) : VodRowAdapter(items) {
    fun setItemClickListener(listener: (RealmModel) -> Unit) = setOnItemClick { item, _, _ -> listener(item) }
}
