/*
 * Lists every episode of every season in one flat menu. Picking one opens a second menu whose
 * first two actions are play-from-here and cast, followed by one entry per external player. The
 * chosen action goes to the Listener, which does the playing, and newInstance hands in the series,
 * the episodes grouped by season and that listener.
 */
package app.series

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.util.EpgActions
import com.brabetor.core.data.Episode
import com.brabetor.core.data.Series
import player.ExternalPlayer

/**
 * A series' episodes by season; a chosen one is played as a list from there, cast, or opened in
 * an external player.
 */
class EpisodesDialog : DialogFragment() {
    interface Listener {
        fun playEpisode(episode: Episode, playlistType: ExternalPlayer?)
        fun castEpisode(episode: Episode)
        fun playList(list: List<*>, currentIndex: Int)
    }

    private var series: Series? = null
    private var episodesBySeason: Map<Any, List<Episode>?> = emptyMap()
    private var listener: Listener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Rows follow the map's iteration order and keep each episode's index within its season.
        // For example, {1: [a, b], 2: [c]} gives (1,0,a), (1,1,b), (2,0,c), so picking the third
        // row means season 2, index 0. A null list adds no rows.
        val rows = episodesBySeason.entries.flatMap { (season, episodes) ->
            episodes.orEmpty().mapIndexed { index, episode -> Triple(season, index, episode) }
        }
        return AlertDialog.Builder(requireContext()).setTitle(series?.name)
            .setItems(rows.map { (season, _, episode) -> "Season $season · ${episode.title}" }.toTypedArray()) { _, which ->
                val (season, index, episode) = rows[which]
                val players = EpgActions.catchupSources(requireContext())
                AlertDialog.Builder(requireContext()).setTitle(episode.title)
                    .setItems((listOf("Play from here", "Cast") + players.map { "Open with ${it.label}" }).toTypedArray()) { _, action ->
                        when (action) {
                            // Only that season's episodes are passed, with the row's index, so the
                            // list starts at the chosen one. Actions from 2 on map to
                            // players[action - 2].
                            0 -> listener?.playList(episodesBySeason[season].orEmpty(), index)
                            1 -> listener?.castEpisode(episode)
                            else -> listener?.playEpisode(episode, players[action - 2])
                        }
                    }.show()
            }.create()
    }

    companion object {
        fun newInstance(series: Series?, episodesBySeason: Map<Any, List<Episode>?>, listener: Listener) =
            EpisodesDialog().also {
                it.series = series
                it.episodesBySeason = episodesBySeason
                it.listener = listener
            }
    }
}
