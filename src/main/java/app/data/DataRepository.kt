package app.data

import app.repository.SortOrder
import com.brabetor.api.XApi
import com.brabetor.core.common.fillEpgGaps
import com.brabetor.core.data.Category
import com.brabetor.core.data.Epg
import com.brabetor.core.data.PlayerPosition
import com.brabetor.core.data.Series
import com.brabetor.core.data.Stream
import epg.xmltv.EpgParser
import io.reactivex.Single
import io.realm.Realm
import io.realm.RealmModel
import io.realm.RealmResults
import io.realm.Sort

/**
 * The channels, movies, series, categories, programmes and watch positions in the database, and
 * the loaders that fill it from the panel.
 */
object DataRepository {
    private fun realm() = Realm.getDefaultInstance()

    private fun streams(type: String) = realm().where(Stream::class.java).equalTo("streamType", type)

    fun getStreamById(id: Int): Stream? = realm().where(Stream::class.java).equalTo("streamId", id).findFirst()

    fun getStreams(ids: Array<Int>): RealmResults<Stream> = realm().where(Stream::class.java).`in`("streamId", ids).findAll()

    fun getSeries(id: Int): Series? = realm().where(Series::class.java).equalTo("seriesId", id).findFirst()

    fun getChannels(): List<Stream> = streams("live").findAll()

    fun getMovies(): List<Stream> = streams("movie").sort("added", Sort.DESCENDING).findAll()

    fun getFavorites(): List<Stream> = realm().where(Stream::class.java).equalTo("isFavorite", true).findAll()

    fun getMovieCategories(flag1: Boolean, flag2: Boolean, flag3: Boolean): List<Category> = categories("movie")

    fun getSeriesCategories(flag1: Boolean, flag2: Boolean, flag3: Boolean): List<Category> = categories("series")

    private fun categories(type: String) = realm().where(Category::class.java).equalTo("type", type).findAll()

    fun getMoviesByCategoryRealmGridColumns(categoryId: Long, sortOrder: SortOrder): List<Stream> =
        streams("movie").equalTo("categoryId", categoryId).sort("added", sortOrder.direction()).findAll()

    fun getSeriesByCategoryRealmGridColumns(categoryId: Long, sortOrder: SortOrder): List<Series> =
        realm().where(Series::class.java).equalTo("categoryId", categoryId).sort("lastModified", sortOrder.direction()).findAll()

    private fun SortOrder.direction() = when (this) {
        SortOrder.NEW_ON_TOP -> Sort.DESCENDING
    }

    /** Series of the same category, without the series itself. */
    fun getRelatedSeries(series: Series, limit: Int): List<Series> =
        realm().where(Series::class.java).equalTo("categoryId", series.categoryId)
            .notEqualTo("seriesId", series.seriesId).limit(limit.toLong()).findAll()

    fun toggleFavorite(series: Series) {
        realm().executeTransaction { realm ->
            realm.where(Series::class.java).equalTo("seriesId", series.seriesId).findFirst()
                ?.let { it.setFavorite(!it.isFavorite) }
        }
    }

    /** How much of the stream at url was watched, in percent; 0 when never played. */
    fun getWatchProgress(url: String): Int =
        realm().where(PlayerPosition::class.java).equalTo("url", url).findFirst()?.percent ?: 0

    /** Stores how far the stream at url was watched, in place of an earlier position for it. */
    fun saveWatchProgress(url: String, position: Long, percent: Int) = realm().executeTransaction {
        it.insertOrUpdate(PlayerPosition().apply { this.url = url; this.position = position; this.percent = percent })
    }

    /** The channel's programmes between from and to, by start, with the gaps filled. */
    fun getEpgs(epgChannelId: String, from: Long, to: Long): MutableList<Epg> =
        realm().where(Epg::class.java).equalTo("channelId", epgChannelId).sort("startTimestamp").findAll()
            .filter { it.stopTimestamp > from && it.startTimestamp < to }
            .fillEpgGaps(from, to)

    /**
     * Stores the panel's categories, channels, movies and series by key and deletes those it no longer
     * lists, so objects a page holds stay valid; favourites stay.
     */
    fun updatePlaylist(api: XApi) {
        val categories = api.liveCategories().onEach { it.type = "live" } +
            api.movieCategories().onEach { it.type = "movie" } +
            api.seriesCategories().onEach { it.type = "series" }
        val streams = api.liveStreams() + api.movies()
        val series = api.series()
        realm().executeTransaction { realm ->
            val favoriteStreams = realm.where(Stream::class.java).equalTo("isFavorite", true).findAll().map { it.streamId }
            val favoriteSeries = realm.where(Series::class.java).equalTo("isFavorite", true).findAll().map { it.seriesId }
            streams.forEach { it.setFavorite(it.streamId in favoriteStreams) }
            series.forEach { it.setFavorite(it.seriesId in favoriteSeries) }
            realm.insertOrUpdate(categories + streams + series)
            realm.deleteAllBut(Category::class.java, "id", categories) { it.id }
            realm.deleteAllBut(Stream::class.java, "streamId", streams) { it.streamId }
            realm.deleteAllBut(Series::class.java, "seriesId", series) { it.seriesId }
        }
    }

    /** Deletes the stored objects of clazz whose key (field, read by key) none of kept has. */
    private fun <T : RealmModel> Realm.deleteAllBut(clazz: Class<T>, field: String, kept: List<T>, key: (T) -> Any) {
        val keep = kept.mapTo(HashSet(), key)
        val gone = where(clazz).findAll().map(key).filter { it !in keep }
        where(clazz).`in`(field, gone.toTypedArray()).findAll().deleteAllFromRealm()
    }

    fun hasEpg(): Boolean = realm().where(Epg::class.java).findFirst() != null

    /** Stores the source's programmes and deletes the others; gives how many were stored. */
    fun updateEpg(source: EpgParser): Single<Int> = source.fetch().toList().map { epgs ->
        realm().executeTransaction { realm ->
            realm.insertOrUpdate(epgs)
            realm.deleteAllBut(Epg::class.java, "id", epgs) { it.id }
        }
        epgs.size
    }
}
