/*
 * Shows the programme guide of one stream for one day, which is chosen as a number of days back
 * from today. The stream id and day offset live in the fragment arguments. onViewCreated sets up
 * the list and calls loadEpgs, and onNewArguments replaces those values and loads again. loadEpgs
 * builds a one-day time window, asks DataRepository for the guide entries in it and gives them to
 * an EpgAdapter. The adapter gets four lambdas: the subtitle and time label binders and the click
 * and long-click handlers, which hand playback to EpgActions.
 */
package app.epg

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.DividerItemDecoration
import app.base.BaseFragment
import com.q4utwoltq2.ltq.R
import com.brabetor.core.common.Session
import com.brabetor.core.common.formatTime
import com.brabetor.core.data.Epg
import com.brabetor.ltq.view.CenterLinearLayoutManager
import app.util.EpgActions
import io.realm.RealmModel
import app.data.DataRepository
import app.adapter.EpgAdapter
import app.databinding.EpgBinding
import io.reactivex.disposables.Disposable
import java.util.Calendar

class EpgFragment : BaseFragment() {
    private lateinit var binding: EpgBinding

    // Both are kept in the arguments, so a fragment the system recreates shows the same guide.
    private var streamId: Int
        get() = requireArguments().getInt("stream", -1)
        set(value) = requireArguments().putInt("stream", value)
    private var disposable: Disposable? = null
    private var dayOffset: Int
        get() = requireArguments().getInt("day")
        set(value) = requireArguments().putInt("day", value)
    private val pixelPadding by lazy { resources.getDimensionPixelSize(R.dimen._2sdp) }
    private var selectedEpg: Epg? = null
    private var streamName = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = EpgBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        disposable?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionBarHost()?.setToolbarView(binding.toolbar)
        // Cached so the subtitle binder need not query the repository for each row.
        streamName = getStream()?.name ?: ""
        binding.listView.layoutManager = CenterLinearLayoutManager(context)
        binding.listView.addItemDecoration(
            DividerItemDecoration(
                context,
                DividerItemDecoration.VERTICAL
            )
        )
        loadEpgs()
    }

    override fun onNewArguments(arguments: Bundle) {
        // A missing "day" keeps the current offset, but a missing "stream" falls back to -1.
        dayOffset = arguments.getInt("day", dayOffset)
        streamId = arguments.getInt("stream", -1)
        streamName = getStream()?.name ?: ""
        loadEpgs()
        val listView = binding.listView
        listView.scheduleLayoutAnimation()
        listView.setSelection(0)
    }

    /**
     * The window runs from 00:00:00 to 23:59:59 on the day dayOffset days before today. For
     * example, on the 15th with offset 2 it covers the 13th. A negative offset moves forward
     * instead. Calendar is lenient by default, so on the 1st an offset of 1 gives day 0, which
     * rolls to the last day of the previous month.
     */
    private fun loadEpgs() {
        disposable?.dispose()
        // With no stream found, the list keeps whatever adapter it already had.
        if (getStream() == null) return
        val calFrom = Calendar.getInstance()
        val calFromDay = calFrom.get(Calendar.DAY_OF_MONTH)
        val fromDay = calFromDay - dayOffset
        calFrom[Calendar.DAY_OF_MONTH] = fromDay
        calFrom[Calendar.HOUR_OF_DAY] = 0
        calFrom[Calendar.MINUTE] = 0
        calFrom[Calendar.SECOND] = 0
        val calTo = Calendar.getInstance()
        val calToDay = calTo.get(Calendar.DAY_OF_MONTH)
        val toDay = calToDay - dayOffset
        calTo[Calendar.DAY_OF_MONTH] = toDay
        calTo[Calendar.HOUR_OF_DAY] = 23
        calTo[Calendar.MINUTE] = 59
        calTo[Calendar.SECOND] = 59
        val epgId = getStream()?.epgChannelId ?: ""
        val epgs = DataRepository.getEpgs(epgId, calFrom.timeInMillis, calTo.timeInMillis)
        // A new adapter is built on each load, so the handlers below must be set before it is
        // attached.
        val adapter = EpgAdapter(epgs)
        adapter.subtitleBinder = subtitleBinder
        adapter.timeLabelBinder = timeLabelBinder
        adapter.itemClickHandler = itemClickHandler
        adapter.itemLongClickHandler = itemLongClickHandler
        binding.listView.adapter = adapter
    }

    private fun getStream() = DataRepository.getStreamById(streamId)

    private val subtitleBinder: (TextView) -> Unit = { txtSubtitle ->
        txtSubtitle.text = streamName
    }

    /**
     * Produces text such as "13-05-24 | 19:30 - 20:15". The date pattern comes from resources, and
     * the literal fallback is used once the fragment has no context.
     */
    private val timeLabelBinder: (RealmModel, TextView) -> Unit = { data, txtTime ->
        if (data is Epg)
            txtTime.text = String.format(
                "%s | %s - %s",
                formatTime(
                    data.startTimestamp,
                    context?.getString(R.string.date_format) ?: "dd-MM-yy"
                ),
                formatTime(data.startTimestamp, timePattern),
                formatTime(data.stopTimestamp, timePattern)
            )
    }

    /**
     * Read only once per fragment instance, so a later change to the hour setting shows only after
     * the fragment is recreated. A value of 12 gives "07:30 PM" and anything else gives "19:30".
     */
    private val timePattern: String by lazy {
        if (settings().hourFormat() == 12) "hh:mm a" else "HH:mm"
    }

    /**
     * Both are fetched on first use and then reused for every click in this fragment.
     */
    private val userInfo by lazy { Session.getUserInfo() }
    private val serverInfo by lazy { Session.getServerInfo() }

    // First click selects the programme, a second click on the same one plays it
    private val itemClickHandler: (RealmModel) -> Unit = { data ->
        if (data is Epg) {
            // selectedEpg is not cleared after playing, so every later click on the same entry
            // plays it again.
            if (selectedEpg == data)
                EpgActions.playEpg(
                    data,
                    requireContext(),
                    settings().playerType(),
                    userInfo,
                    serverInfo,
                    false,
                    getStream()
                )
            else {
                selectedEpg = data
                val url =
                    data.catchupUrl(
                        serverInfo,
                        userInfo,
                        getStream(),
                        settings().catchupFormat()
                    )
                // A null catch-up URL is passed on as an empty string.
                launchUrl(url ?: "")
            }
        }
    }
    /**
     * Always returns true, so the long press counts as handled even when the row is not an Epg.
     */
    private val itemLongClickHandler: (RealmModel, LinearLayout) -> Boolean =
        { data, view ->
            if (data is Epg) {
                val ctx = context
                val popup = PopupMenu(
                    ContextThemeWrapper(
                        ctx,
                        R.style.AppTheme_PopupMenu
                    ), view, Gravity.CENTER
                )
                // Menu ids: 1 is "Watch Now", 3 is the "Open With" submenu and 4 onward is one
                // entry per catch-up source.
                popup.menu.add(0, 1, Menu.NONE, "Watch Now")
                val openWith = popup.menu.addSubMenu(Menu.NONE, 3, 1, "Open With")
                // Null when the fragment is detached, which leaves the submenu empty.
                val sources = ctx?.let { EpgActions.catchupSources(it) }
                // External player entries use item ids starting at 4
                sources?.forEachIndexed { i, it ->
                    openWith.add(1, i + 4, Menu.NONE, it.label)
                }
                popup.setOnMenuItemClickListener {
                    if (it.itemId == 1) {
                        EpgActions.playEpgCatchup(
                            data,
                            requireContext(),
                            settings().playerType(),
                            userInfo,
                            serverInfo,
                            false,
                            getStream(),
                            settings().catchupFormat()
                        )
                    } else if (it.itemId == 2) {
                    } else {
                        // Maps the menu id back to a source index. Id 3, the submenu itself, gives
                        // -1, and getOrNull turns that into null, so nothing happens.
                        val source = sources?.getOrNull(it.itemId - 4)
                        if (source != null) {
                            val currentContext = context
                            if (currentContext != null && EpgActions.isPlayerInstalled(
                                    currentContext,
                                    source.packageName
                                )
                            ) {
                                // Without a catch-up URL, as when the stream is gone, nothing opens.
                                data.catchupUrl(
                                    serverInfo,
                                    userInfo,
                                    getStream(),
                                    settings().catchupFormat()
                                )?.let { url -> EpgActions.openInPlayer(currentContext, url, source.packageName) }
                            } else
                                EpgActions.installPlayer(this, source)
                        }
                    }
                    // Returning false reports the menu click as not consumed.
                    false
                }
                popup.show()
            }
            true
        }

    companion object Factory {
        fun newInstance(streamId: Int, dayOffset: Int): EpgFragment {
            return EpgFragment().apply {
                // The streamId and dayOffset setters call requireArguments, so the Bundle must be
                // assigned first or they would throw.
                arguments = Bundle()
                this.streamId = streamId
                this.dayOffset = dayOffset
            }
        }
    }
}
