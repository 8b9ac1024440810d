/*
 * Shows the movie or series catalogue as a vertical list of categories, each holding a horizontal
 * strip of posters. loadCategoryGrid hands the category query to CategoryAdapter. As each category
 * row binds, categoryBindHandler gives that row's RecyclerView the shared pool and a VodRowAdapter
 * of the category's items, newest first. A poster click opens the matching detail fragment,
 * animating the title and poster as shared elements. For movies, the progress bars show watch
 * progress looked up by the stream's channel URL. contentType is set through newInstance and
 * restored from saved state in onCreate.
 */
package app.home.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.CategoryAdapter
import app.adapter.VodRowAdapter
import app.base.BaseFragment
import app.data.ContentType
import app.databinding.FragmentVodListBinding
import io.reactivex.disposables.Disposable
import app.data.DataRepository
import app.repository.SortOrder
import app.series.SeriesDetailFragment
import app.series.MovieDetailFragment
import androidx.transition.ChangeBounds
import androidx.transition.ChangeTransform
import androidx.transition.Fade
import androidx.transition.TransitionSet
import com.q4utwoltq2.ltq.R
import com.brabetor.core.common.Session
import com.brabetor.core.data.Category
import com.brabetor.core.data.Series
import com.brabetor.core.data.Stream
import io.realm.RealmModel

class VodListFragment : BaseFragment() {

    companion object {
        /**
         * The type is stored in a plain field, not in arguments, so only onSaveInstanceState
         * carries it across recreation.
         */
        fun newInstance(contentType: ContentType): VodListFragment {
            val f = VodListFragment()
            f.setContentType(contentType)
            return f
        }
    }

    private lateinit var binding: FragmentVodListBinding
    /**
     * Holds the streamId of the last movie whose poster was clicked.
     */
    private var   selectedStreamId     = 0
    /**
     * Both session values are read on first use, which is the first progress bind of a movie row.
     */
    private val   userInfo             by lazy(Session::getUserInfo)
    private val   serverInfo           by lazy(Session::getServerInfo)
    private var   contentType          = ContentType.MOVIE
    private var   disposable           : Disposable? = null
    private var   lastCategoryId       = -1

    // Pool shared by the poster rows of all categories.
    private val sharedViewPool = RecyclerView.RecycledViewPool()

    private val posterSpacing by lazy {
        resources.getDimensionPixelSize(R.dimen._3sdp)
    }

    // ── Row adapter — creates/populates a single horizontal poster strip ──

    private fun setupRowAdapter(rvItems: RecyclerView, categoryId: Long) {
        // Any type other than MOVIE uses the series query.
        val source = if (contentType == ContentType.MOVIE)
            VodRowAdapter(
                DataRepository.getMoviesByCategoryRealmGridColumns(
                    categoryId,
                    sortOrder = SortOrder.NEW_ON_TOP
                )
            )
        else
            VodRowAdapter(
                DataRepository.getSeriesByCategoryRealmGridColumns(
                    categoryId,
                    SortOrder.NEW_ON_TOP
                )
            )

        source.setOnItemClick(itemClickHandler)
        // Anchor clicks are routed to a handler that does nothing.
        source.setOnAnchorClick(AnchorClickNoOp)
        source.setProgressBinder(progressBindHandler)

        rvItems.setAdapter(source)
    }

    /**
     * The row passes the title first and the poster second, but openStream and openSeries take the
     * poster first, hence view2 before view. Items that are neither Stream nor Series are ignored.
     */
    private val itemClickHandler = { item: RealmModel, view: TextView, view2: ImageView ->
        when (item) {
            is Stream -> {
                this.setSelectedStreamId(item.streamId)
                this.openStream(item, view2, view)
            }

            is Series -> {
                this.openSeries(item, view2, view)
            }

            else -> {}
        }
    }

    /**
     * Only Stream items set a value; other items leave the bar as it is.
     */
    private val progressBindHandler = { item: RealmModel, progressView: ProgressBar ->
        when (item) {
            is Stream -> {
                progressView.setProgress(
                    DataRepository.getWatchProgress(
                        item.channelUrl(this.userInfo, this.serverInfo)
                    )
                )
            }

            else -> {}
        }
    }

    private val categoryBindHandler = { item: RealmModel, view: RecyclerView ->
        when (item) {
            is Category -> {
                // The pool is attached before the adapter, so this row can reuse poster views that
                // other rows released.
                view.setRecycledViewPool(this.sharedViewPool)
                this.setupRowAdapter(view, item.id)
            }

            else -> {}
        }
    }

    private fun loadCategoryGrid() {
        // Any earlier subscription is disposed before the list is rebuilt.
        this.disposable?.dispose()

        val listSource = if (contentType == ContentType.MOVIE)
            DataRepository.getMovieCategories(
                false,
                false,
                false
            )
        else
            DataRepository.getSeriesCategories(
                false,
                false,
                false
            )

        val source = CategoryAdapter(listSource)

        source.setRowBinder(categoryBindHandler)

        this.binding.rvCategories.setAdapter(source)
    }

    private fun setSelectedStreamId(id: Int) {
        this.selectedStreamId = id
    }

    private fun setContentType(contentType: ContentType) {
        this.contentType = contentType
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding has to exist before onViewCreated, which reads rvCategories and txtTitle
        // from it.
        this.binding = FragmentVodListBinding.inflate(inflater, container, false)

        return this.binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        this.disposable?.dispose()
    }

    // The content type is saved with the state, so a list the system recreates keeps it.
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The key "type" holds the enum name, which onCreate reads back.
        outState.putString("type", contentType.name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On first creation the bundle is null and newInstance's value stays. A stored name that
        // matches no ContentType makes valueOf throw.
        savedInstanceState?.getString("type")?.let { setContentType(ContentType.valueOf(it)) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val subTitle = run {
            if (this.contentType == ContentType.MOVIE) "Movies on Demand"
            else "Series on Demand"
        }

        this.binding.txtTitle.setText(subTitle)
        // The vertical manager stacks the category rows; each row sets up its own horizontal
        // scrolling.
        this.binding.rvCategories.layoutManager =
            LinearLayoutManager(this.requireContext())

        this.loadCategoryGrid()
    }

    private fun openStream(stream: Stream, poster: View, sharedTitle: View) {
        val frag = MovieDetailFragment.newInstance(stream.streamId)
        // The strings "title" and "poster" are the names the two views are paired under for the
        // shared-element move.
        frag.sharedElementEnterTransition = TransitionSet()
            .addTransition(ChangeBounds())
            .addTransition(ChangeTransform())
        frag.enterTransition = Fade();
        // Setting exitTransition on this fragment fades the list out while the detail fades in.
        exitTransition = Fade();

        val transitions = arrayOf(
            Pair(sharedTitle, "title"),
            Pair(poster, "poster")
        )
        this.navigateTo(
            frag,
            *transitions
        );
    }

    private fun openSeries(series: Series, poster: View, sharedTitle: View) {
        // Same transition setup as openStream, keyed by seriesId instead of streamId.
        val frag = SeriesDetailFragment.newInstance(series.seriesId)
        frag.sharedElementEnterTransition = TransitionSet()
            .addTransition(ChangeBounds())
            .addTransition(ChangeTransform())
        frag.enterTransition = Fade();
        exitTransition = Fade();
        val transitions = arrayOf(
            Pair(sharedTitle, "title"),
            Pair(poster, "poster")
        )
        this.navigateTo(
            frag,
            *transitions
        );
    }

    /**
     * Implements Function2 directly, so a single stateless instance can serve as the anchor
     * handler for every row.
     */
    private object AnchorClickNoOp : Function2<RealmModel, View, Unit> {
        override fun invoke(item: RealmModel, anchor: View) {
        }
    }
}
