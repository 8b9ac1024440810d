/*
 * Lists by name the live channels whose tvArchive is 1. A click opens that channel's EpgFragment
 * in place of this page, and back returns here.
 */
package app.catchup

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.TextListAdapter
import app.base.BaseFragment
import app.data.DataRepository
import app.epg.EpgFragment

/** The "Catchup TV" page: the channels with catch-up; a chosen one opens its guide for today. */
class CatchupFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply {
            layoutManager = LinearLayoutManager(context)
            // filter copies the channels into a new list once, when the view is created, so
            // channels stored later appear only after the view is rebuilt.
            adapter = TextListAdapter(DataRepository.getChannels().filter { it.tvArchive == 1 }, { it.name }) { stream, _ ->
                navigateTo(EpgFragment.newInstance(stream.streamId, 0))
            }
        }
}
