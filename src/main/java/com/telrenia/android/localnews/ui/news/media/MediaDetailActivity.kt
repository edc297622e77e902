/*
 * Shows one media outlet's page: a header built from intent extras, followed by that outlet's
 * news, paged through a Pager that pairs a remote mediator with a local paging source. launch()
 * packs the outlet fields into the intent and logs an analytics event. init() reads the fields
 * back, stops when the id is not positive, wires click and image-load handlers into the adapter,
 * and starts collecting the paging flow. bindEvents() listens on the app event bus and either
 * patches loaded items in place or refreshes the whole list.
 */
package com.telrenia.android.localnews.ui.news.media

import adapter.MediaDetailAdapter
import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.news.view.BaseBindingActivity
import base.ItemEventType
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.core.eventbus.FollowEvent
import com.telrenia.android.localnews.core.eventbus.LikeShareEvent
import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.model.MediaDetailModel
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsMedia
import com.telrenia.android.localnews.ui.comment.CommentListActivity
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.R
import app.ui.binding.ActivityMediaDetailBinding
import decoration.ColorDividerDecoration
import eventbus.EventBusCore as AppEventBus
import eventbus.EventBusProvider as EventBusHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import repository.MediaDetailFlow
import repository.MediaNewsRemoteMediator
import repository.MediaNewsSourceFactory
import router.NewsDetailRouter
import app.util2.AnalyticsReporter as EventTracker
import utils.dpToPx
import utils.isFastClick
import utils.loadCachedImage
import app.media.MediaDetailViewModel

class MediaDetailActivity : BaseBindingActivity<ActivityMediaDetailBinding>() {
    private val viewModel: MediaDetailViewModel by viewModels()

    /**
     * Assigned only in init(), after the id check passes; the event-bus callbacks in bindEvents()
     * also read it.
     */
    private lateinit var mAdapter: MediaDetailAdapter

    /**
     * The -1 default, and any id of 0 or less, makes init() finish the activity.
     */
    private var mediaId = -1
    private var mediaName = ""
    private var iconUrl = ""
    private var homeUrl = ""

    companion object {

        /**
         * The extra keys written here must match the ones init() reads. The analytics event is
         * logged after startActivity, even if the new activity later finishes because the id is
         * invalid.
         */
        fun launch(activity: Activity, mediaId: Int, mediaName: String?, iconUrl: String?, homeUrl: String?) {
            val intent = Intent(activity, MediaDetailActivity::class.java)
            intent.putExtra("intent_media", mediaId)
            intent.putExtra("intent_media_name", mediaName)
            intent.putExtra("intent_media_iconurl", iconUrl)
            intent.putExtra("intent_media_homeurl", homeUrl)
            activity.startActivity(intent)

            EventTracker.logEvent("Discover_MediaHome_Show", "NewsName", mediaName)
        }
    }

    override fun init() {
        mediaId = intent.getIntExtra("intent_media", -1)
        // A null extra leaves the empty-string default in place, so the header fields are never
        // null.
        intent.getStringExtra("intent_media_name")?.let {
            mediaName = it
        }
        intent.getStringExtra("intent_media_iconurl")?.let {
            iconUrl = it
        }
        intent.getStringExtra("intent_media_homeurl")?.let {
            homeUrl = it
        }
        // Returning right after finish() means the adapter, the list setup and the paging
        // collection are never created for an invalid id.
        if (mediaId <= 0) {
            finish()
            return
        }

        // Each action first passes isFastClick(), so rapid repeated taps are dropped before any
        // navigation or follow request.
        val itemActionHandler: (View, Any, ItemEventType) -> Unit = { _, model, action ->
            if (!isFastClick()) {
                when (action) {
                    // The safe casts mean a model of an unexpected type is silently ignored, not
                    // treated as an error.
                    ItemEventType.ITEM_CLICK -> {
                        (model as? News)?.let { news ->
                            NewsDetailRouter.openNewsDetail(
                                this,
                                news.id,
                                news.newsId,
                                4,
                                null,
                                "MediaHome",
                                source = "foryou"
                            )
                        }
                    }
                    ItemEventType.ITEM_COMMENT_CLICK -> {
                        (model as? News)?.let { news ->
                            CommentListActivity.start(
                                activity = this@MediaDetailActivity,
                                objType = news.objType,
                                objId = news.newsId
                            )
                        }
                    }

                    // The current follow value goes to the view model. This handler does not
                    // change the header itself; it is redrawn when a FollowEvent reaches
                    // bindEvents().
                    ItemEventType.ITEM_MEDIA_HEADER_FOLLOW_CLICK -> {
                        (model as? NewsMedia)?.let {
                            viewModel.updateFollow(it.mediaId, it.follow, 5)
                        }
                    }

                    ItemEventType.ITEM_MEDIA_HOME_LINK_CLICK -> {
                        (model as? NewsMedia)?.let {
                            NewsLinkActivity.start(this@MediaDetailActivity, it.mediaName, it.homeUrl)
                        }
                    }
                    ItemEventType.ITEM_NEWS_HOME_LINK_CLICK -> {
                        // The payload is expected to be a Pair of title and URL, matching the
                        // argument order used for the media home link above. A component that is
                        // not a String throws ClassCastException.
                        if (model is Pair<*, *>) {
                            NewsLinkActivity.start(this@MediaDetailActivity, model.first as String, model.second as String)
                        }
                    }

                    else -> {}
                }
            }
        }

        // Only LOAD_CACHE_IMAGE requests for a News item in a ShapeableImageView are served. Loads
        // run in lifecycleScope, so they are cancelled when the activity is destroyed.
        val imageLoadHandler: (View, Any, ItemEventType) -> Unit = { view, model, type ->
            if (type === ItemEventType.LOAD_CACHE_IMAGE) {
                if (model is News && view is ShapeableImageView) {
                    model.loadCachedImage(view, lifecycleScope)
                }
            }
        }
        mAdapter = MediaDetailAdapter(
            this,
            itemActionHandler,
            imageLoadHandler
        )

        val binding = requireBinding()
        binding.rvList.apply {
            // With no item animator, the notifyItemChanged calls from the event handlers redraw
            // rows without change animations.
            itemAnimator = null
            addItemDecoration(
                ColorDividerDecoration(
                    this@MediaDetailActivity,
                    dpToPx(6f).toInt(),
                    ContextCompat.getColor(this@MediaDetailActivity, R.color.c1)
                )
            )
            adapter = mAdapter
        }
        binding.swipeRefresh.run {
            setColorSchemeColors(ContextCompat.getColor(this@MediaDetailActivity, R.color.c5))
            // Refresh reloads the paging data from the start, including the remote mediator.
            setOnRefreshListener {
                mAdapter.refresh()
            }
        }

        // 监听数据变化
        lifecycleScope.launch {
            val repository = viewModel.mediaRepository
            // The first load asks for 12 items, which is two pages' worth; each later load fetches
            // 6.
            val pagingFlow = Pager(
                config = PagingConfig(pageSize = 6, initialLoadSize = 12),
                remoteMediator = MediaNewsRemoteMediator(repository.database, mediaId),
                pagingSourceFactory = MediaNewsSourceFactory(repository, mediaId)
            ).flow
            // The header fields from the intent go into the flow alongside the news pages. Caching
            // in the activity's lifecycle scope keeps loaded pages while this activity lives, and
            // collectLatest drops a pending submit when newer paging data arrives.
            MediaDetailFlow(pagingFlow, repository, mediaId, mediaName, iconUrl, homeUrl)
                .cachedIn(lifecycleScope)
                .collectLatest {
                    // submitData suspends until newer paging data replaces it, and collectLatest
                    // then cancels the older call.
                    mAdapter.submitData(it)
                }
        }
    }

    override fun inflateBinding(group: ViewGroup?): ViewBinding {
        val view = layoutInflater.inflate(R.layout.activity_media_detail, group, false)
        // Id of the first required child view that is missing
        var missingId = R.id.app_bar_layout
        // The checks are nested in a fixed order: app bar, back icon, list, swipe layout.
        // missingId is moved forward before each lookup, so the exception names the first view
        // that is absent. For example, if rv_list is missing, missingId holds R.id.rv_list when
        // the loop of checks stops. The app bar is only checked; it is not stored in the binding.
        if (ViewBindings.findChildViewById<AppBarLayout>(view, R.id.app_bar_layout) != null) {
            missingId = R.id.iv_back
            val ivBack = ViewBindings.findChildViewById<AppCompatImageView>(view, R.id.iv_back)
            if (ivBack != null) {
                missingId = R.id.rv_list
                val rvList = ViewBindings.findChildViewById<RecyclerView>(view, R.id.rv_list)
                if (rvList != null) {
                    missingId = R.id.swipe_refresh
                    val swipeRefresh = ViewBindings.findChildViewById<SwipeRefreshLayout>(view, R.id.swipe_refresh)
                    if (swipeRefresh != null) {
                        // The layout root must be a CoordinatorLayout, or this cast throws.
                        return ActivityMediaDetailBinding(view as CoordinatorLayout, ivBack, rvList, swipeRefresh)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun bindEvents() {
        val binding = requireBinding()
        // The back icon stands in for the hidden toolbar's navigation.
        binding.ivBack.setOnClickListener {
            handleBackPressed()
        }
        (EventBusHolder.get() as AppEventBus?)?.observeEvent(
            this,
            FollowEvent::class.java.name,
            Dispatchers.Main.immediate,
            false
        ) { event: FollowEvent ->
            mAdapter.snapshot().also {
                // The loop walks the adapter's current snapshot, and the mapped result is
                // discarded. isFollow becomes 1 or 0. Only a header whose mediaId matches and
                // whose value differs is changed; for example, mediaId 7 with follow 0 and
                // isFollow true becomes 1. notifyItemChanged runs for every header item, whether
                // or not it matched.
                it.mapIndexed { index, o1 ->
                    if (o1 is MediaDetailModel.MediaHeaderItem) {
                        val follow = if (event.isFollow) 1 else 0
                        if (o1.newsMedia.mediaId == event.mediaId && o1.newsMedia.follow != follow) {
                            o1.newsMedia.follow = follow
                        }

                        mAdapter.notifyItemChanged(index)
                    }
                }
            }
        }
        (EventBusHolder.get() as AppEventBus?)?.observeEvent(
            this,
            LikeShareEvent::class.java.name,
            Dispatchers.Main.immediate,
            false
        ) { event: LikeShareEvent ->
            mAdapter.snapshot().also {
                it.mapIndexed { index, o1 ->
                    if (o1 is MediaDetailModel.MediaNewsItem) {
                        // Items are matched by newsId, so every loaded copy of the same news gets
                        // the event's like, share, comment and liked values. Only matching rows
                        // are redrawn.
                        if (event.news.newsId == o1.news.newsId) {
                            o1.news.likeCount = event.news.likeCount
                            o1.news.shareCount = event.news.shareCount
                            o1.news.isLiked = event.news.isLiked
                            o1.news.commentCount = event.news.commentCount
                            mAdapter.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
        (EventBusHolder.get() as AppEventBus?)?.observeEvent(
            this,
            NoInterestedEvent::class.java.name,
            Dispatchers.Main.immediate,
            false
        ) { _: NoInterestedEvent ->
            mAdapter.refresh()
        }
    }

    /**
     * Calls the superclass back handling directly.
     */
    private fun handleBackPressed() {
        super.onBackPressed()
    }

    /**
     * The toolbar is hidden because the layout supplies its own app bar and back icon.
     */
    override fun shouldShowToolbar(): Boolean = false
}
