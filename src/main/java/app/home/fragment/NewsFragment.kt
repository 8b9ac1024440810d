/*
 * Builds a home screen with three horizontal rows (channels, movies, favorites) filled from
 * DataRepository, plus a news slider filled from the Api and advanced by a timer. onViewCreated
 * sets up layouts and adapters, then calls the load methods and starts the timer. Row taps go to
 * detail fragments or the live player, and news taps open a dialog whose action runs openNewsItem.
 * Rx subscriptions are held in fields and disposed in onDestroyView, and loadNews and
 * startSliderTimer dispose their previous subscription before making a new one, so repeat calls
 * leave one running.
 */
package app.home.fragment

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.Fade
import androidx.transition.TransitionSet
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.q4utwoltq2.ltq.R
import com.brabetor.api.model.NewsItem
import com.brabetor.core.data.Series
import com.brabetor.core.data.Stream
import com.brabetor.ltq.activity.LivePlayerActivity
import com.brabetor.ltq.view.CenterLinearLayoutManager
import app.series.MovieDetailFragment
import app.series.SeriesDetailFragment
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.realm.RealmModel
import app.data.DataRepository
import app.adapter.FavoritesAdapter
import app.adapter.VodRowAdapter
import app.databinding.NewsBinding
import app.base.BaseFragment
import app.dialog.NewsDetailDialog
import app.util.EpgActions
import app.util.ApiConfig
import app.util.SpaceItemDecoration
import app.util.toGlideUrl
import java.util.Locale
import java.util.concurrent.TimeUnit

class NewsFragment : BaseFragment() {
    private lateinit var binding: NewsBinding
    /**
     * lazy accepts these provider objects because each implements Function0; the Session values
     * are read once on first use and kept for the fragment's lifetime.
     */
    private val userInfo by lazy(UserInfoProvider)
    private val serverInfo by lazy(ServerInfoProvider)
    private val api by lazy(ApiFactory)

    /**
     * Created on first use with requireContext, so it must not be touched before the fragment is
     * attached; the same adapter survives view re-creation.
     */
    private val pagerAdapter by lazy { NewsPagerAdapter(requireContext()) }
    /**
     * Only its playerType() is used, when a channel news item is played.
     */
    private val playbackHelper by lazy { settings() }
    private var channelsSubscription: Disposable? = null
    private var moviesSubscription: Disposable? = null
    private var favoritesSubscription: Disposable? = null
    private var sliderSubscription: Disposable? = null
    private var newsSubscription: Disposable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Rebuilt on every onCreateView, so the binding only refers to the current view and is
        // valid until onDestroyView.
        binding = NewsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Disposing before super.onDestroyView keeps timer and news callbacks from touching the
        // binding after the view is gone.
        channelsSubscription?.dispose()
        moviesSubscription?.dispose()
        favoritesSubscription?.dispose()
        sliderSubscription?.dispose()
        newsSubscription?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionBarHost()?.setLogo(R.drawable.netflix)
        val spacing = resources.getDimensionPixelSize(R.dimen._3sdp)
        binding.channelsList.layoutManager = CenterLinearLayoutManager(binding.channelsList.context, LinearLayout.HORIZONTAL, false)

        binding.channelsList.addItemDecoration(SpaceItemDecoration(spacing))

        binding.favoritesList.layoutManager = CenterLinearLayoutManager(binding.favoritesList.context,
            LinearLayout.HORIZONTAL, false)
        binding.favoritesList.addItemDecoration(SpaceItemDecoration(spacing))
        binding.moviesList.layoutManager = CenterLinearLayoutManager(binding.moviesList.context,
            LinearLayout.HORIZONTAL, false)
        binding.moviesList.addItemDecoration(SpaceItemDecoration(spacing))
        binding.pager.adapter = pagerAdapter
        binding.pager.setOnClickListener {
            // getOrNull covers an empty pager, where currentItem 0 has no item.
            pagerAdapter.items.getOrNull(binding.pager.currentItem)?.let {
                showNewsDetails(it)
            }
        }
        // All rows load at once; the slider timer starts after them, and its first step comes 30
        // seconds later.
        loadChannels()
        loadMovies()
        loadFavorites()
        loadNews()
        startSliderTimer()
    }
    /**
     * Only the news slider is refreshed when new arguments arrive; the rows keep their data.
     */
    override fun onNewArguments(arguments: Bundle) {
        loadNews()
    }

    private fun openNewsItem(item: NewsItem) {
        when {
            // The Channel match is exact and case-sensitive, unlike the movie and series checks
            // below, which lowercase the type first.
            arrayOf("Channel").contains(item.newsType) -> {
                // reference must hold a numeric id here; toInt throws NumberFormatException
                // otherwise.
                val stream =  DataRepository.getStreamById(item.reference.toInt())
                if (stream != null) {
                    EpgActions.playChannel(stream, requireContext(),playbackHelper.playerType(), userInfo, serverInfo)
                } else {
                    EpgActions.showMessage(requireContext(), "INFO","Stream not available", R.drawable.ic_info).show()
                }
            }
            item.newsType.lowercase(Locale.getDefault()) == "movie" -> {
                // The stream lookup only confirms the movie exists; the detail fragment gets the
                // id, not the stream.
                val stream = DataRepository.getStreamById(item.reference.toInt())
                if (stream != null) {
                    navigateTo(MovieDetailFragment.newInstance(item.reference.toInt()))
                } else {
                    EpgActions.showMessage(requireContext(), "INFO","Movie not available", R.drawable.ic_info).show()
                }
            }
            item.newsType.lowercase(Locale.getDefault()) == "series" -> {
                val stream = DataRepository.getSeries(item.reference.toInt())
                if (stream != null) {
                    navigateTo(SeriesDetailFragment.newInstance(item.reference.toInt()))
                } else {
                    EpgActions.showMessage(requireContext(), "INFO","Series not available", R.drawable.ic_info).show()
                }
            }
            else -> {
                // Any other type treats the reference as a URI. If starting the activity fails,
                // the user is told that the link is not available.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(item.reference)
                try {
                    startActivity(intent)
                } catch (e: Throwable) {
                    e.printStackTrace()
                    EpgActions.showMessage(requireContext(), "INFO","Link not available", R.drawable.ic_info).show()
                }
            }
        }
    }

    private fun showNewsDetails(item: NewsItem) {
        // The dialog's callback runs openNewsItem, so a news item's action happens only from
        // inside the detail dialog.
        val dialog = NewsDetailDialog.newInstance(item) {
            openNewsItem(item)
        }
        dialog.show(childFragmentManager, null)
    }

    /**
     * Adapters call this with the model, its title view and its poster view; the open methods take
     * the poster before the title. Models other than Stream and Series are ignored.
     */
    private val cardClickHandler: (RealmModel, TextView, ImageView) -> Unit = { value1, value2, value3 ->
        when {
            value1 is Stream -> openMovieDetail(value1, value3, value2)
            value1 is Series -> openSeriesDetail(value1, value3, value2)
        }
    }
    /**
     * Used for favorites: a Stream starts LivePlayerActivity with its streamId under the "stream"
     * extra, and other models do nothing.
     */
    private val streamClickHandler: (RealmModel) -> Unit = { value ->
        when{
            (value is Stream)->{
                val intent = Intent(activity, LivePlayerActivity::class.java)
                intent.putExtra("stream", value.streamId)
                startActivity(intent)
            }
        }
    }
    private fun openSeriesDetail(series: Series, poster: View?, title: TextView?) {
        val f = SeriesDetailFragment.newInstance(series.seriesId)
        // The title and poster move and scale into the detail screen; navigateTo pairs each view
        // with its transition name.
        f.sharedElementEnterTransition = TransitionSet()
            .addTransition(ChangeBounds())
            .addTransition(ChangeTransform())
        f.enterTransition = Fade()
        // The current fragment fades out while the detail fragment fades in.
        this.exitTransition = Fade();
        navigateTo(f, title to "title", poster to "poster")
    }

    private fun openMovieDetail(stream: Stream, poster: View?, title: TextView?) {
        val f = MovieDetailFragment.newInstance(stream.streamId)
        f.sharedElementEnterTransition = TransitionSet()
            .addTransition(ChangeBounds())
            .addTransition(ChangeTransform())
        f.enterTransition = Fade()
        this.exitTransition = Fade()
        navigateTo(f, title to "title", poster to "poster")
    }

    /**
     * Only the channels row gets this binder; for a Stream it sets the bar from the saved progress
     * keyed by its channel URL, and other models leave the bar unchanged.
     */
    private val progressBinder: (RealmModel, ProgressBar) -> Unit = { value1, value2 ->
        when {
            value1 is Stream -> value2.progress = DataRepository.getWatchProgress(value1.channelUrl(userInfo, serverInfo))
        }
    }

    private fun loadChannels() {
        channelsSubscription?.dispose()
        // Each call builds a new adapter from the repository's current channels, so calling again
        // replaces the whole row.
        val adapter = VodRowAdapter(DataRepository.getChannels())
        adapter.setOnItemClick(cardClickHandler)
        adapter.setProgressBinder(progressBinder)
        adapter.notifyDataSetChanged()
        binding.channelsList.adapter = adapter
    }

    private fun loadMovies() {
        moviesSubscription?.dispose()
        val adapter = VodRowAdapter(DataRepository.getMovies())
        adapter.setOnItemClick(cardClickHandler)
        adapter.notifyDataSetChanged()
        binding.moviesList.adapter = adapter


    }

    private fun loadFavorites() {
        favoritesSubscription?.dispose()
        val adapter = FavoritesAdapter(DataRepository.getFavorites())
        adapter.setItemClickListener(streamClickHandler)
        adapter.notifyDataSetChanged()
        binding.favoritesList.adapter = adapter
    }

    private fun loadNews() {
        newsSubscription?.dispose()
        // Fetched on an io thread and delivered on the main thread, where the pager is updated. An
        // error goes first to NewsErrorLogger, then to FetchErrorLogger, and the pager keeps its
        // items.
        newsSubscription = api.news
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(NewsErrorLogger)
            .subscribe({
                // Each of these calls notifies the pager, so it redraws twice: once empty, then
                // with the new list.
                pagerAdapter.clearItems()
                pagerAdapter.setItems(it)
            }, FetchErrorLogger)
    }

    // Advances the news slider every 30 seconds, wrapping back to the first page.
    private fun startSliderTimer(){
        sliderSubscription?.dispose()
        // The first tick comes 30 seconds after start, then every 30 seconds; ticks are observed
        // on the main thread because they move the pager.
        sliderSubscription = Observable.interval(30, 30, TimeUnit.SECONDS, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                val index = binding.pager.currentItem +1
                // Going past the last page wraps to 0: with 3 items, page 2 gives index 3 > 2, so
                // page 0; with no items size - 1 is -1, so the page stays 0.
                binding.pager.setCurrentItem(if (index > pagerAdapter.items.size -1 ) 0 else index, true)
            }, TimerErrorLogger)
    }

    inner class NewsPagerAdapter(private val mContext: Context) : PagerAdapter() {

        /**
         * Replaced whole by setItems and clearItems, never changed in place; the private setter
         * keeps other code from changing it.
         */
        var items: List<NewsItem> = ArrayList<NewsItem>()
            private set

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            // The object is the page view returned by instantiateItem, so removing it undoes that
            // add.
            container.removeView(`object` as View)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {


            val mLayoutInflater = LayoutInflater.from(mContext)
            // Inflated without attaching; it is added to the container below.
            val itemView = mLayoutInflater.inflate(R.layout.notification_item, container, false)

            val imageView = itemView.findViewById<ImageView>(R.id.imgBackdrop)
            val txtDescription = itemView.findViewById<TextView>(R.id.txtDescription)
            val txtTitle = itemView.findViewById<TextView>(R.id.txtTitle)
            // The description is read as HTML, so its markup shows as styled text.
            txtDescription.text = Html.fromHtml(items[position].description)
            txtTitle.text = items[position].title
            // Tapping a page opens the same details dialog as tapping the pager.
            itemView.setOnClickListener {
                showNewsDetails(items[position])
            }
            // The backdrop URL is the API base URL plus "api/" plus the item's backdrop path; with
            // both caches off, the image is downloaded again each time a page is built.
            Glide.with(mContext).load((ApiConfig.baseUrl() + "api/" + items[position].backdrop).toGlideUrl()).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(imageView)
            container.addView(itemView)

            // The page view itself is the key that isViewFromObject compares against.
            return itemView
        }

        // Every page is rebuilt when the items change, so none keeps an old item or position.
        override fun getItemPosition(`object`: Any) = POSITION_NONE

        override fun getCount(): Int {
            return items.size
        }

        fun clearItems(){
            items = ArrayList<NewsItem>()
            notifyDataSetChanged()
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view == `object`
        }

        fun setItems(data: List<NewsItem>) {
            // Stored by reference, not copied.
            items = data
            notifyDataSetChanged()

        }

    }
}
