/*
 * TopicFragment shows a topic's news feed under a horizontal strip of tags, which it reads from
 * the home topic JSON cached in MMKV and orders by the follow times of the locally followed tags.
 * Choosing a tag, pulling to refresh or a network change queues entries in pendingLoads and posts
 * a message to handler. Handler drains the queue on the main looper and asks tagViewModel for the
 * selected tag's news. The topicNewsLiveData observer set in initView passes each result to
 * showNews, which appends a footer item and submits the list to feedAdapter. The follow icon on
 * each tag runs followTag, which writes through NewsTagRepository on the IO dispatcher behind a
 * loading dialog.
 */
package com.telrenia.android.localnews.ui.topic

import android.annotation.SuppressLint
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.core.eventbus.FollowTagEvent
import com.telrenia.android.localnews.core.eventbus.NetworkChangeEvent
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.UserNewsTag
import com.telrenia.android.localnews.model.deeplink.DeepLinkData
import com.telrenia.android.localnews.model.deeplink.DeepLinkEnum
import com.telrenia.android.localnews.network.rsp.TopicInfoResp
import com.telrenia.android.localnews.network.rsp.TopicTagInfo
import com.telrenia.android.localnews.ui.base.BaseOldFeedFragment
import com.telrenia.android.localnews.ui.dialog.LoadingDialogFragment
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.tencent.mmkv.MMKV
import ads3.AdManager
import ads3.AdPosition
import app.ui.binding.FragmentTopicNewsBinding
import app.ui.binding.ItemTopicFragmentTagBinding
import app.decor.DividerDecoration
import deeplink.DeepLinkHandler
import viewmodel.events.EventViewModelProvider
import adapter.NewsFeedAdapter
import ui.callback.TopicActionListener
import ui.callback.ViewActionListener
import adapter.TrackedFeedScrollListener
import app.callbacks5.LazyActionDispatcher
import app.follow.NewsTagRepository
import app.json.GsonProvider
import app.util2.AnalyticsReporter
import util.dp
import app.util2.isSwipeIndicatorVisible as isVisibleOnScreen
import app.util2.postScrollToPosition as jumpToPosition
import app.util2.setDebouncedClickListener as onClick
import app.util2.showToast
import home.NewsViewModel
import app.localnews.widget.EmptyView
import app.localnews.widget.NoNetworkView
import app.localnews.widget.SpacingItemDecoration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.LinkedList

class TopicFragment : BaseOldFeedFragment<FragmentTopicNewsBinding>() {
    /**
     * Matched against rows by name, not by identity, so a tag re-read from the cache still shows
     * as selected; it stays null until a tag row is clicked.
     */
    var selectedTag: TopicTagInfo? = null
    var position: Int = 0
    var emptyView: EmptyView? = null
    var errorView: NoNetworkView? = null
    val tagViewModel = NewsViewModel()
    /**
     * A single shared footer instance that showNews appends as the last item of every list it
     * submits.
     */
    val bottomItem = NewsModel.BottomItem("")

    var resumed = false
    private var firstResume = true
    /**
     * Each entry stands for one news request; the numbers put in are never read, only counted by
     * polling. Handler drains it on the main looper, so adds should also run on the main thread,
     * as LinkedList isn't synchronized.
     */
    val pendingLoads = LinkedList<Int>()
    val tagAdapter by lazy { TagAdapter() }
    private val loadingDialog by lazy { LoadingDialogFragment() }

    // Runs the queued load requests for the selected tag on the main thread
    val handler = Handler(Looper.getMainLooper()) {
        // Each polled entry makes one getTopicNewsList call for the current tag, so queuing 2 and
        // then 10 before one drain gives two calls; with no selected tag the name passed is empty.
        var request = pendingLoads.poll()
        while (request != null) {
            tagViewModel.getTopicNewsList(selectedTag?.name ?: "")
            request = pendingLoads.poll()
        }
        true
    }

    override fun shouldLoadData(): Boolean {
        // Null-safe: with no exposureTracker yet, the comparison is false and no data is loaded.
        return exposureTracker?.isLoading == false
    }

    override fun createBinding() =
        FragmentTopicNewsBinding.inflate(layoutInflater, null, false)

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        tagViewModel.selectTag(selectedTag?.name)
        // A failed read falls back to an empty string and a failed parse to null, so a broken
        // cache entry never stops the view from being built.
        val dlData: DeepLinkData? = try {
            val json = try {
                MMKV.defaultMMKV().decodeString("deeplink_intent_data") ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }
            GsonProvider.gson.fromJson(json, DeepLinkData::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }
        // A missing or non-numeric specialId counts as 0, which skips the deep link cleanup below.
        val specialID = (dlData?.parameterMap?.get("specialId") ?: "0").toIntOrNull() ?: 0

        val homeTopicInfo: TopicInfoResp? = try {
            val json = try {
                MMKV.defaultMMKV().decodeString("KEY_HOME_TOPIC") ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }
            GsonProvider.gson.fromJson(json, TopicInfoResp::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }

        tagAdapter.apply {
            // The tag strip is shown only when the cached topic parses and lists at least one tag;
            // a missing cache or an empty tag list hides it.
            if (homeTopicInfo != null) {
                if (homeTopicInfo.tagList.isEmpty()) {
                    binding?.listTag?.visibility = View.GONE
                } else {
                    binding?.listTag?.visibility = View.VISIBLE
                    // Locally cached followed tags
                    val homeTagList = NewsTagRepository.localTags()
                    // Items are replaced rather than appended, so the adapter's contents follow
                    // the cached topic each time initView runs.
                    items.clear()
                    items.addAll(
                        mergeTagsWithFollowState(
                            homeTagList,
                            homeTopicInfo.tagList
                        )
                    )
                    notifyDataSetChanged()
                }
            } else {
                binding?.listTag?.visibility = View.GONE
            }
        }

        feedAdapter = NewsFeedAdapter(
            requireContext(),
            TopicActionListener(this),
            ViewActionListener(this, 0),
            "",
        )

        binding?.apply {
            val spacing = 16.dp.toInt()
            val listDivider = SpacingItemDecoration()
            listDivider.spacing = spacing
            listTag.addItemDecoration(listDivider)
            listTag.adapter = tagAdapter

            rvTopicNews.itemAnimator = null
            rvTopicNews.adapter = feedAdapter

            val context = requireContext()
            // Converts 6 dp to whole pixels for the current density, e.g. 6 × 3.0 = 18 px on a
            // density-3 screen; toInt truncates, so 6 × 1.75 = 10.5 gives 10.
            val dividerWidth = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6f,
                context.resources.displayMetrics
            ).toInt()
            val dividerColor =
                ContextCompat.getColor(requireContext(), R.color.c1)
            val divider =
                DividerDecoration(context, dividerWidth, dividerColor)
            // Leaves the last position out: with 5 items only positions 0 to 3 pass, so the footer
            // appended by showNews gets no divider.
            divider.itemFilter = DividerDecoration.ItemFilter { position ->
                position < (feedAdapter?.itemCount ?: 0) - 1
            }
            rvTopicNews.addItemDecoration(divider)

            rvTopicNews.addOnScrollListener(
                TrackedFeedScrollListener("topicNews", LazyActionDispatcher(this@TopicFragment, 7))
                    .also { exposureTracker = it }
            )
            // Started as the other feeds start theirs (NorLocalFragment), so onPrepare's idle check can pass.
            exposureTracker?.start()
        }
        binding?.apply {
            swipeRefresh.setRefreshing(true)
        }
        // The observer is tied to the fragment itself rather than viewLifecycleOwner; each
        // emission ends the refresh spinner started above and replaces the whole list.
        tagViewModel.topicNewsLiveData.observe(this) { news ->
            binding?.swipeRefresh?.isRefreshing = false
            showNews(news.news)
        }
        binding?.apply {
            bindRecyclerView(rvTopicNews, "Topic")
            swipeRefresh.setRefreshing(true)
            swipeRefresh.setColorSchemeColors(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.c5
                )
            )
            // Pull to refresh queues loads only once a tag has been selected; otherwise nothing is
            // queued here.
            swipeRefresh.setOnRefreshListener {
                selectedTag?.name?.let {
                    pendingLoads.add(2)
                    pendingLoads.add(10)
                    // Removing pending message 10 before sending it keeps at most one such message
                    // waiting, but every queued entry still becomes a request when the handler
                    // runs.
                    handler.removeMessages(10)
                    handler.sendEmptyMessage(10)
                }
            }
        }

        // Opened from a topic deep link: the pending deep link is consumed here
        if (specialID != 0) {
            DeepLinkHandler.clearDeepLinkIfType(DeepLinkEnum.Topic)
        }
    }

    /**
     * Hides the empty and error views and shows the list whenever a result arrives, whatever its
     * size, so an empty result still shows just the footer.
     */
    fun showNews(list: List<NewsModel>) {
        emptyView?.visibility = View.GONE
        binding?.rvTopicNews?.visibility = View.VISIBLE
        errorView?.visibility = View.GONE
        val items = ArrayList<NewsModel>().toMutableList()
        val size = items.size
        // Starts from a fresh empty list, so the size passed is always 0 and nothing from the
        // earlier list is kept.
        AdManager.addAdItemsByPosition(items as ArrayList<NewsModel>, list, size, AdPosition.TOPIC_FEED)
        items.add(bottomItem)
        // Scrolls to the top before the new list is submitted, so a tag switch starts at the first
        // item.
        binding?.rvTopicNews?.jumpToPosition(0)
        // The refresh indicator is turned off once the list diff has been applied, in addition to
        // the observer that calls this method.
        feedAdapter?.submitList(items) {
            binding?.swipeRefresh?.isRefreshing = false
        }
    }

    override fun onPrepare() {
        // Loads only while the exposure tracker is idle; a null tracker or one still loading drops
        // this call rather than queuing it for later.
        if (exposureTracker?.isLoading == false) {
            pendingLoads.offer(1)
            handler.removeMessages(1)
            handler.sendEmptyMessage(1)
        }
    }

    override fun needsLoadingState(): Boolean =
        binding?.swipeRefresh?.isVisibleOnScreen() ?: false

    @SuppressLint("NotifyDataSetChanged")
    override fun initData() {
        // Both observers listen on Dispatchers.Main.immediate with Lifecycle.State.CREATED, so
        // they can touch tagAdapter and pendingLoads directly.
        EventViewModelProvider.eventViewModel?.observe(
            this@TopicFragment,
            FollowTagEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            // Follow state changed elsewhere, refresh the tag icons
            tagAdapter.notifyDataSetChanged()
        }
        EventViewModelProvider.eventViewModel?.observe(
            this@TopicFragment,
            NetworkChangeEvent::class.java.name,
            Lifecycle.State.CREATED,
            Dispatchers.Main.immediate,
            false
        ) {
            // Reloads the selected tag after a network change, queuing the same pair of entries as
            // pull to refresh.
            selectedTag?.name?.let {
                pendingLoads.add(2)
                pendingLoads.add(10)
                handler.removeMessages(10)
                handler.sendEmptyMessage(10)
            }
        }
    }

    @SuppressLint("CheckResult")
    inner class ItemHolder(
        itemBinding: ItemTopicFragmentTagBinding
    ) : RecyclerView.ViewHolder(itemBinding.root) {
        val binding: ItemTopicFragmentTagBinding

        var tagInfo: TopicTagInfo? = null

        init {
            this.binding = itemBinding
            itemBinding.llContent.onClick {
                tagInfo?.name?.let {
                    // Sets the selection before rebinding all rows so the highlight moves, then
                    // queues loads for the new tag; rows whose tag has no name ignore clicks.
                    selectedTag = tagInfo
                    tagAdapter.notifyDataSetChanged()
                    pendingLoads.add(2)
                    pendingLoads.add(10)
                    handler.removeMessages(10)
                    handler.sendEmptyMessage(10)
                }
            }
            itemBinding.ivFollow.onClick {
                tagInfo?.let { info ->
                    viewLifecycleOwner.lifecycleScope.launch {
                        followTag(info)
                    }
                }
            }
        }
    }

    /** Follows the tag, or unfollows it when it is followed, behind the loading dialog. */
    suspend fun followTag(info: TopicTagInfo) {
        // The isShowing check keeps a fast second click from showing the same dialog instance
        // twice.
        if (!loadingDialog.isShowing()) {
            loadingDialog.showDialog(childFragmentManager)
        }
        val tags = ArrayList<String>()
        val name = info.name
        tags.add(name)

        // The follow state is read before the request and the opposite value is sent, e.g. a
        // followed tag is sent false and unfollowed.
        val followed = NewsTagRepository.containsTag(name)
        if (followed) {
            AnalyticsReporter.logEvent("TopicTag_UnFollow_Click")
        } else {
            AnalyticsReporter.logEvent("TopicTag_Follow_Click")
        }
        // The repository call runs on the IO dispatcher, and execution resumes on the main thread
        // for the dialog and toasts; this method doesn't notify tagAdapter itself.
        val ret = withContext(Dispatchers.IO) {
            NewsTagRepository.followTag(tags, !followed)
        }
        if (loadingDialog.isShowing()) {
            loadingDialog.dismissAllowingStateLoss()
        }
        // A success toast appears only for a new follow; a successful unfollow shows nothing, and
        // any failure shows the generic failure text.
        if (ret) {
            if (!followed) {
                showToast(getString(R.string.App_Me_Followed_Media))
            }
        } else {
            showToast(getString(R.string.App_Common_Action_Fail))
        }
    }

    inner class TagAdapter : RecyclerView.Adapter<ItemHolder>() {
        val items = ArrayList<TopicTagInfo>()

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(
            holder: ItemHolder,
            position: Int
        ) {
            val tagInfo = items[position]

            holder.tagInfo = tagInfo
            holder.binding.apply {
                Glide.with(ivIcon).load(tagInfo.icon)
                    .placeholder(R.drawable.small_news_loading)
                    .into(ivIcon)
                val name = tagInfo.name
                tvName.text = name

                // The icon is redrawn from the repository each time a row is bound, so follow
                // changes show only after the adapter is notified.
                val tag = NewsTagRepository.containsTag(tagInfo.name)
                if (tag) {
                    ivFollow.setImageResource(R.drawable.icon_line_determine)
                } else {
                    ivFollow.setImageResource(R.drawable.icon_line_add)
                }
                // A null selectedTag never equals a tag name here, so no row is highlighted until
                // one is clicked.
                val equals1 = selectedTag?.name == tagInfo.name
                if (equals1) {
                    root.isSelected = true
                    tvName.isSelected = true
                    vLine.isSelected = true
                } else {
                    root.isSelected = false
                    tvName.isSelected = false
                    vLine.isSelected = false
                }
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ItemHolder {
            return ItemHolder(
                ItemTopicFragmentTagBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        feedAdapter?.runPendingCallbacks()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        // GUESS: the tree holds no call of onPrepare for the tab's first showing; as the other home
        // tabs (CardNewsFragment, EarthquakeFragment), the first resume loads the topic's news.
        if (firstResume) {
            // Cleared before onPrepare runs, so later resumes only log the show events below.
            firstResume = false
            onPrepare()
        }

        AnalyticsReporter.logEvent("Home_Topic_Show")
        AnalyticsReporter.logEventWithParam(
            "Toptic_Show",
            "Topic_ID",
            NewsFragment.specialTopicId.toString()
        )
    }

    companion object {
        // Orders the topic tags by the follow time of the user's followed tags
        @JvmStatic
        fun mergeTagsWithFollowState(
            userNewsTags: ArrayList<UserNewsTag>,
            topicTagInfos: List<TopicTagInfo>
        ): List<TopicTagInfo> {
            // When the same tag appears twice in the followed list, associate keeps the last
            // follow time.
            val followTimes = userNewsTags.associate { it.tag to it.followTime }
            return topicTagInfos
                .mapIndexed { index, info -> Triple(index, info, followTimes[info.name]) }
                .sortedByDescending { it.third }
                .map { it.second }
        }
    }
}
