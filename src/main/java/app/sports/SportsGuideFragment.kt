/*
 * Shows a sports guide as a vertical list of date rows, each row holding a horizontal list of
 * event cards, plus a header that describes the focused event. loadEvents fetches the date strings
 * on an IO thread and submits them to streamAdapter. loadEventsForDate then fetches each date's
 * events and pushes them into per-date adapters cached in rowAdapters. Focusing a card fills the
 * header, clicking plays its stream, and a long press offers the event's other streams. A positive
 * categoryId filters both requests, and loadDisposable holds the running request so a new load or
 * onDestroyView can cancel it.
 */
package app.sports

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter

import app.adapter.BindingAdapter
import app.base.BaseFragment
import app.data.DataRepository
import app.databinding.EventItemBinding
import app.databinding.SportsGuideBinding
import app.databinding.StreamItemBinding
import app.util.ApiConfig
import app.util.SpaceItemDecoration
import app.util.formatRange
import app.util.logDebug
import app.util.setTextOrHide
import app.util.showStreamDetails
import app.util.toGlideUrl

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.q4utwoltq2.ltq.R
import com.brabetor.api.Api
import com.brabetor.api.model.SportsEvent
import com.brabetor.core.common.Session
import com.brabetor.core.common.formatTime
import com.brabetor.core.data.ServerInfo
import com.brabetor.core.data.Stream
import com.brabetor.core.data.UserInfo
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SportsGuideFragment : BaseFragment() {

    private lateinit var binding: SportsGuideBinding
    private var loadDisposable: Disposable? = null
    private var selectedIndex = 0
    /**
     * Minus one means no category filter; only values above zero switch loadEvents and loadForDate
     * to the category requests.
     */
    private var categoryId: Long = -1
    /**
     * Minus one means nothing has been launched yet; playStream compares against it to choose
     * between launching and showing details.
     */
    private var currentStreamId = -1
    /**
     * Keyed by the date string from the date list; cleared whenever a non-empty date list arrives,
     * so new dates never reuse adapters holding old events.
     */
    private val rowAdapters = HashMap<String, ListAdapter<SportsEvent, *>>()

    // One event row adapter per date, created on first use and cached
    private fun getOrCreateRowAdapter(name: String): ListAdapter<SportsEvent, *> {
        // getOrPut hands back the same adapter for a date, so events delivered before or after the
        // row is bound reach the adapter that row displays.
        return rowAdapters.getOrPut(name) {
            BindingAdapter(
                { parent, viewType ->
                    EventItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                },
                { binding, adapterPosition, data ->
                    Glide.with(binding.backdrop)
                        .load((ApiConfig.baseUrl() + "api/" + data.backdrop).toGlideUrl())
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .skipMemoryCache(true)
                        .into(binding.backdrop)
                    // Set again on every bind, so a recycled card always describes its current
                    // event rather than the one it showed before.
                    binding.root.setOnFocusChangeListener { v, hasFocus ->
                        if (binding.root.hasFocus()) {
                            // The fragment's header views need the qualified binding because the
                            // lambda parameter named binding refers to the card.
                            Glide.with(this@SportsGuideFragment.binding.poster)
                                .load((ApiConfig.baseUrl() + "api/" + data.teamA.logo).toGlideUrl())
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(this@SportsGuideFragment.binding.poster)

                            Glide.with(this@SportsGuideFragment.binding.posterB)
                                .load((ApiConfig.baseUrl() + "api/" + data.teamB.logo).toGlideUrl())
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(this@SportsGuideFragment.binding.posterB)

                            this@SportsGuideFragment.binding.txtTitle.setTextOrHide(data.teamA.name + " vs " + data.teamB.name)
                            this@SportsGuideFragment.binding.txtDesc.setTextOrHide(data.description)
                            this@SportsGuideFragment.binding.startsAt.text =
                                "Starts at : " + formatTime(data.start, timeFormat)
                            this@SportsGuideFragment.binding.time.text =
                                formatRange(data.start, data.end)


                            Glide.with(this@SportsGuideFragment.binding.backdrop)
                                .load((ApiConfig.baseUrl() + "api/" + data.backdrop).toGlideUrl())
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(this@SportsGuideFragment.binding.backdrop)

                            // With no stream the name is left as it was, so the header keeps the
                            // previously focused event's stream name.
                            data.stream?.let {
                                this@SportsGuideFragment.binding.streamName.text =
                                    it.name
                            }
                        }
                    }
                    // A click does nothing when no stream was resolved for the event.
                    binding.root.setOnClickListener {
                        data.stream?.let { it -> playStream(it) }
                    }
                    binding.root.setOnLongClickListener {
                        val themedContext = ContextThemeWrapper(
                            binding.root.context,
                            R.style.AppTheme_PopupMenu
                        )
                        val menu =
                            PopupMenu(themedContext, binding.root, Gravity.CENTER)
                        // The menu items are added and the menu is shown inside the change
                        // listener, so the popup appears only once the repository reports results
                        // for the event's channel ids.
                        val streams = DataRepository.getStreams(data.channelIds.toTypedArray())
                        streams.addChangeListener { streams, changeSet ->
                            streams.forEachIndexed { index, stream ->
                                menu.menu.add(1, stream.streamId, 0, stream.name)
                            }
                            menu.setOnMenuItemClickListener {
                                val stream = DataRepository.getStreamById(it.itemId)
                                return@setOnMenuItemClickListener if (stream == null) {
                                    false
                                } else {
                                    // Storing the choice on the event makes later plain clicks on
                                    // this card play the chosen stream.
                                    data.stream = stream
                                    playStream(stream)
                                    menu.dismiss()
                                    false
                                }
                            }
                            menu.show()
                        }
                        // Returning true consumes the long press so the click listener does not
                        // also fire.
                        true
                    }
                })
        }
    }


    /**
     * Each item is a date string; its row shows the date as title and binds its inner horizontal
     * list to that date's cached event adapter.
     */
    private val streamAdapter: BindingAdapter<String> by lazy {
        BindingAdapter(
            { parent: ViewGroup, viewType: Int ->
                StreamItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            }, { binding: StreamItemBinding, adapterPosition: Int, data: String ->
                binding.root.isFocusable = false
                binding.root.isFocusableInTouchMode = false
                binding.title.text = data
                binding.recycler.layoutManager = LinearLayoutManager(
                    binding.recycler.context,
                    LinearLayoutManager.HORIZONTAL,
                    false
                )
                // Bind runs again on recycled rows; without this check every rebind would add
                // another spacing decoration.
                if (binding.recycler.itemDecorationCount == 0) binding.recycler.addItemDecoration(
                    SpaceItemDecoration(
                        binding.recycler.resources.getDimensionPixelSize(
                            R.dimen._3sdp
                        )
                    )
                )
                binding.recycler.adapter = (getOrCreateRowAdapter(data))
            })
    }
    private val userInfo: UserInfo by lazy { Session.getUserInfo() }
    private val serverInfo: ServerInfo by lazy { Session.getServerInfo() }
    private val timeFormat: String by lazy {
        // Any value other than 12 falls back to the 24-hour pattern.
        if (settings().hourFormat() == 12) "hh:mm a"
        else "HH:mm"
    }
    private val apiHolder: Api by lazy { Api("YOUR_API_TOKEN") }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = SportsGuideBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Disposing first stops pending results from touching views that no longer exist.
        loadDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            selectedIndex = arguments?.getInt("selected", 0) ?: 0


            instructions.text =
                getString(R.string.sports_guide_instructions)
            actionBarHost()?.setToolbarView(toolbar)
            list.layoutManager = LinearLayoutManager(
                list.context,
                LinearLayoutManager.VERTICAL, false
            )
            list.addItemDecoration(
                SpaceItemDecoration(
                    list.resources.getDimensionPixelSize(
                        R.dimen._3sdp
                    )
                )
            )
            list.adapter = (streamAdapter)
            // The first load uses the category set through newInstance, or minus one for all
            // events.
            loadEvents(categoryId)
        }

    }

    // Loads the list of dates, then the events of each date
    private fun loadEvents(categoryId: Long) {
        // Cancels any earlier date or event request so its results cannot overwrite the new ones.
        loadDisposable?.dispose()
        (if (categoryId > 0)
            apiHolder.eventsForCategory(categoryId) ?: apiHolder.allEvents()
        else apiHolder.allEvents())
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(Throwable::printStackTrace)
            .subscribe({
                // An empty date list only clears the outer list; the cached row adapters are kept
                // until a non-empty list arrives.
                if (it.isNotEmpty()) {
                    rowAdapters.clear()
                    streamAdapter.submitList(it)
                    loadEventsForDate(categoryId, it)
                } else {
                    streamAdapter.submitList(ArrayList())
                }
                binding.list.setSelection(0)
            }, Throwable::printStackTrace)
            .let {
                loadDisposable = it
            }
    }

    private fun loadEventsForDate(categoryId: Long, it: List<String>) {
        // The date-list request has already delivered its value; the field is then reused for this
        // one, so the next loadEvents cancels pending per-date requests.
        loadDisposable?.dispose()
        // flatMapSingle runs the per-date requests together and emits in completion order, which
        // is harmless because each result names the adapter it belongs to.
        Observable.fromIterable(it)
            .flatMapSingle { loadForDate(categoryId, it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(Throwable::printStackTrace)
            .subscribe {
                // A date whose row is not bound yet gets its adapter now, and its row shows it when bound.
                getOrCreateRowAdapter(it.first).submitList(it.second)
            }
            .let {
                loadDisposable = it
            }
    }

    private fun loadForDate(
        categoryId: Long,
        date: String,
    ): Single<Pair<String, List<SportsEvent>>> {
        // Applies the same fallback as loadEvents: without a positive category, or when the
        // category request is null, the plain date request is used.
        return if (categoryId > 0)
            (apiHolder.eventsForDateAndCategory(date, categoryId)
                ?: apiHolder.eventsForDate(date))
                .map { mapEvents(date, it) }
        else
            apiHolder.eventsForDate(date)
                .map { mapEvents(date, it) }
    }

    private fun mapEvents(
        date: String,
        events: List<SportsEvent>,
    ): Pair<String, List<SportsEvent>> {
        // Events are changed in place, so the returned pair's list already carries the date and
        // the stream resolved from the first channel id.
        events.map {
            it.date = date
            it.stream = DataRepository.getStreamById(it.channelIds[0])
            it
        }
        return Pair(date, events)
    }


    // A second selection of the playing stream opens it, otherwise it is played in place
    private fun playStream(stream: Stream) {
        logDebug(this, "Streams name ${stream.name}")
        // If stream 42 is playing, selecting 42 again shows its details, while selecting 17
        // launches 17 and records it as current.
        if (stream.streamId == currentStreamId) {
            stream.showStreamDetails(requireContext(), settings().playerType(), userInfo, serverInfo)
            return
        }
        currentStreamId = stream.streamId
        // An empty string is launched when the stream yields no channel URL.
        launchUrl(stream.channelUrl(userInfo, serverInfo) ?: "")
    }

    override fun onNewArguments(args: Bundle) {
        // Keeps the previous category when the new arguments have no "category" entry.
        categoryId = args.getLong("category", categoryId)
        args.putInt("selected", -1)
        loadEvents(categoryId)
        // The layout animation replays for the new load while results arrive asynchronously.
        binding.list.scheduleLayoutAnimation()
    }

    companion object {
        fun newInstance(categoryId: Long): SportsGuideFragment {
            return SportsGuideFragment().apply {
                // The category is set on the field before the view is created, so the first
                // onViewCreated load already filters by it.
                this.categoryId = categoryId
            }
        }
    }


}
