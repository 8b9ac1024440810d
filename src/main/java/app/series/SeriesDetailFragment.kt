/*
 * Shows one series in detail. Title, poster, favorite state and related series are read from
 * DataRepository right away. Genre, plot, rating, trailer and the season-grouped episodes arrive
 * later from a background request. Every refresh goes through loadSeriesInfo, which runs when the
 * view is set up and again when a related series is picked. EpisodesDialog receives the grouped
 * episodes and calls back here to play, cast or queue them, and the pending request is cancelled
 * on each reload and when the view is destroyed.
 */
package app.series

import app.adapter.SeriesAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import com.bumptech.glide.Glide
import com.mradzinski.caster.MediaData
import com.q4utwoltq2.ltq.R
import com.brabetor.api.XApi
import com.brabetor.core.common.Session
import com.brabetor.core.data.Episode
import com.brabetor.core.data.Series
import com.brabetor.core.data.VodInfo
import app.data.DataRepository
import app.databinding.FragmentSeriesDetailBinding
import app.dialog.TrailerDialog
import com.bumptech.glide.request.RequestOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.realm.RealmModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import player.ExternalPlayer
import app.util.EpgActions
import app.util.SpaceItemDecoration

class SeriesDetailFragment :BaseFragment() ,EpisodesDialog.Listener
{
	// Kept in the arguments, so a fragment the system recreates shows the same series.
	private var seriesId:Int
		get() = requireArguments().getInt("series")
		set(value) = requireArguments().putInt("series",value)
	private lateinit var binding:FragmentSeriesDetailBinding
	private var vodInfo: VodInfo?=null
	private val disposables=CompositeDisposable()
	// Maps each distinct Episode.season value to that season's episodes, kept in response order.
	// Only loadSeriesInfo fills it, so the episodes dialog gets an empty map until the request
	// succeeds.
	private var episodesBySeason=HashMap<Any,ArrayList<Episode>?>()

	private val userInfo by lazy { Session.getUserInfo() }
	private val serverInfo by lazy { Session.getServerInfo() }
	private val gridHelper by lazy { settings() }


	// Opens a series picked from the list in place of the current one
	private val itemClickListener: (RealmModel, ImageView) -> Unit = { item, _ ->
		when(item)
		{

			is Series->{
				// Writing the id rewrites the arguments, so a recreated fragment reopens the newly
				// picked series, not the first one.
				seriesId=item.seriesId
				binding.btnFavorite.requestFocus()
				loadSeriesInfo()
			}
		}
	}


	private fun loadSeriesInfo()
	{
		showLoading("Loading info...")
		binding.txtTitle.text=getSelectedSeries()?.name
		updateFavoriteIcon()
		Glide.with(this)
			.load(getSelectedSeries()?.cover)
			.apply(RequestOptions().placeholder(R.drawable.poster).error(R.drawable.poster))
			.into(binding.imgPoster)
		// Clearing cancels a request still running for the previous series, so its late result
		// can't overwrite this one. Resetting the map keeps seasons of two series from mixing.
		disposables.clear()
		episodesBySeason.clear()
		disposables.add(
			XApi(userInfo.portalUrl,userInfo.username,userInfo.password)
				.getSeriesInfo(seriesId)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSuccess { info ->
					info.episodes?.forEach {
						// Episodes with seasons 1, 1, 2 end up as {1: [e1, e2], 2: [e3]}, the
						// first episode of a season creating its list.
						if(episodesBySeason.containsKey(it.season)!=true)
						{
							episodesBySeason[it.season]=ArrayList()
						}
						episodesBySeason[it.season]?.add(it)
					}
					Glide.with(this)
						.load(getSelectedSeries()?.cover)
						.into(binding.imgBackground)
					// The handler is rebound on every successful load, so the trailer shown always
					// belongs to the series loaded last.
					binding.btnTrailer.setOnClickListener {
						info.info?.let {

							TrailerDialog(it.trailer){}.show(childFragmentManager,null)
						}
					}
				}
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe({
					hideLoading()
					vodInfo=it?.info
					it?.info?.apply {

						binding.txtGenre.text="Genre | ${genre?.substringBefore(" ")}"
						binding.txtPlot.text=it?.info?.plot
						// The rating is halved for the bar, so "8.4" becomes 4.2. A missing or
						// unparsable value gives 0.
						binding.ratingBar.rating=(rating?.toFloatOrNull() ?: 0f)/2
					}

				},{
					// On failure the episode map stays empty and genre, plot and rating keep
					// whatever they showed before.
					hideLoading()
					it.printStackTrace()
					EpgActions.showMessage(requireContext(),"INFO","Series info not available",R.drawable.ic_info).show()
				})
		)

		// The related list is built from local data without waiting for the request. The !! throws
		// if DataRepository has no series for the current id.
		val adapter= SeriesAdapter(DataRepository.getRelatedSeries(getSelectedSeries()!!,20))
		adapter.setOnItemClickListener(itemClickListener)
		binding.listSeries.setAdapter(adapter)

	}

	private fun updateFavoriteIcon() {
		val series = getSelectedSeries()
		binding.btnFavorite.apply {
			if (series?.isFavorite == true) {
				setImageResource(R.drawable.ic_favorite_filled)
			} else {
				setImageResource(R.drawable.ic_favorite_empty)
			}
		}
	}
	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding=FragmentSeriesDetailBinding.inflate(inflater,container,false)
		return binding.root
	}
	override fun onDestroyView() {
		// Stops a pending request so its callbacks can't reach the binding of a destroyed view.
		disposables.dispose()
		hideLoading()
		super.onDestroyView()
	}
	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		getHomeActivity()?.hideMenu()
		binding.listSeries.layoutManager= LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false)
		binding.listSeries.addItemDecoration(SpaceItemDecoration(resources.getDimensionPixelOffset(R.dimen._3sdp)))
		binding.btnFavorite.requestFocus()
		binding.btnBack.setOnClickListener {
			onBackPressed()
		}
		binding.btnEpisodes.setOnClickListener {
			EpisodesDialog.newInstance(getSelectedSeries(),episodesBySeason,this).show(childFragmentManager,null)
		}
		binding.btnFavorite.setOnClickListener {
			getSelectedSeries()?.let { series ->
				// Toggle in the background, then refresh the icon on the main thread
				lifecycleScope.launch {
					// The toggle runs off the main thread, and the icon is redrawn afterwards by
					// rereading the series from DataRepository.
					withContext(Dispatchers.IO) {
						DataRepository.toggleFavorite(series)
					}
					delay(150)
					withContext(Dispatchers.Main) {
						updateFavoriteIcon()
					}
				}
			}
		}
		if(arrayOf("ltq2", "ltqtest").contains("app199")) {
			binding.imgLogo.setImageResource(R.drawable.ltq_connecting_world)

		}
		else{
			binding.imgLogo.setImageResource(R.drawable.splash)
		}
		updateFavoriteIcon()
		loadSeriesInfo()
	}


	override fun playEpisode(episode: Episode, playlistType: ExternalPlayer?) {
		playlistType?.let {

			// Opens the episode URL in the chosen external player only if its package is
			// installed, and otherwise starts that player's install flow. A null player type does
			// nothing.
			if(context?.let { ctx -> EpgActions.isPlayerInstalled(ctx,playlistType.packageName) } == true) {
				context?.let { ctx ->
					EpgActions.openInPlayer(ctx,episode.channelUrl(userInfo,serverInfo),playlistType.packageName)
				}
			}
			else
			{
				EpgActions.installPlayer(this, playlistType)
			}
		}
	}

	override fun castEpisode(episode: Episode) {
		getHomeActivity()?.let {
			// Casts only to a connected device. Without a connection the home activity's cast
			// dialog is shown instead.
			if (it.getCaster()?.isConnected() == true) {
				it.getCaster()?.getPlayer()?.loadMediaAndPlay(
					MediaData.Builder(episode.channelUrl(userInfo, serverInfo))
						.setStreamType(1)
						.setContentType("video/mp4")
						.setMediaType(2)
						.setThumbnailUrl(episode.info?.movieImage)
						.build()
				)
			} else {
				getHomeActivity()?.showCastDialog()
			}
		}
	}

	override fun playList(list: List<*>, currentIndex: Int) {

		// Starts the list at currentIndex, using the player type from the settings helper.
		EpgActions.playPlaylist(list,requireContext(),gridHelper.playerType(),userInfo,serverInfo,currentIndex)
	}
	private fun getSelectedSeries(): Series? {
		return DataRepository.getSeries(seriesId)
	}

	override fun onBackPressed(): Boolean {
		// Returning true marks the back press as handled once this fragment is popped.
		parentFragmentManager.popBackStackImmediate()

		return true
	}

	companion object
	{
		fun newInstance(seriesId:Int): SeriesDetailFragment {


			return SeriesDetailFragment().apply {
				// The Bundle must exist before seriesId is set, because the setter writes into
				// requireArguments().
				arguments=Bundle()
				this.seriesId=seriesId
			}
		}
	}
}
