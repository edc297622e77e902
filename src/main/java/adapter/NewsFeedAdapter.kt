/*
 * Rows arrive through submitList (under four names) and are diffed by NewsDiffCallback.
 * getItemViewType turns each NewsModel subtype into a layout resource id, onCreateViewHolder
 * inflates that id into its holder, and the two onBindViewHolder overloads fill it, the payload
 * form doing a lighter status bind for four news holders. Native ad holders register a destroy
 * task in adTasks when created; markNativeStale, resumeNativeAd and runPendingCallbacks run those
 * tasks and rebind ad rows with the "resumeNative" payload. Each attached row goes to
 * impressionTracker, and recycled cover and small rows clear their images.
 */
package adapter

import ads3.AdExposureTracker
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.callbacks2.ElectionCandidateDetailViewHolder
import app.callbacks2.ElectionCardHolder
import app.callbacks2.ElectionH2hHolder
import app.callbacks2.ElectionPostViewHolder
import app.callbacks4.TopicViewHolder
import app.callbacks4.ItemCallback
import app.holder.detail.NotificationSwitchViewHolder
import app.news.view.ClickEventType
import app.newsfeed.holder.AdHolder
import app.newsfeed.holder.AdViewHolder
import app.newsfeed.holder.ClickCardViewHolder
import app.newsfeed.holder.ListenerItemHolder
import app.newsfeed.holder.TagCardViewHolder
import app.newsfeed.holder.TagTextViewHolder
import app.person.ui.PersonHolder
import app.share.ActionLambda
import app.ui.binding.CardImageBinding2
import app.ui.binding.ChildInfoItemBinding
import app.ui.binding.ConstraintFrameBinding
import app.ui.binding.ElectionCandidateBinding
import app.ui.binding.ItemElectionCandidateBinding
import app.ui.binding.LinearPanelBinding
import app.ui.binding.LocalTopNewsBinding
import app.ui.binding.NewsTextItemBinding
import app.ui.binding.PollCardBinding
import app.ui.binding.RecyclerListBinding
import app.ui.binding.ShapeImageTextBinding2
import app.util2.setDebouncedClickListener
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.election.ElectionCandidateH2h
import com.telrenia.android.localnews.widget.ElectionCartogramView
import app.newsfeed.holder.ClickViewHolder
import app.newsfeed.holder.EarthquakeDetailSimpleViewHolder
import app.newsfeed.holder.EarthquakeDetailViewHolder
import app.newsfeed.holder.EarthquakeInfoHolder
import app.newsfeed.holder.EarthquakeListViewHolder
import app.newsfeed.holder.NewsCardHolder
import app.newsfeed.holder.NewsCoverHolder
import app.newsfeed.holder.NewsHotKeyHolder
import app.newsfeed.holder.NewsSmallViewHolder
import app.newsfeed.holder.NewsItemViewHolder
import app.newsfeed.holder.NewsListHolder
import app.newsfeed.holder.NewsPostHolder
import app.resource.LayoutRes
import app.ui.binding.BottomCommonBinding
import app.ui.binding.EarthquakeDetailBinding
import app.ui.binding.EarthquakeDetailSimpleBinding
import app.ui.binding.EarthquakeItemBinding
import app.ui.binding.FollowMediasHeaderBinding
import app.ui.binding.HotKeyListBinding
import app.ui.binding.ItemAdStyleNormalBinding
import app.ui.binding.ItemElectionDiscussBinding
import app.ui.binding.ItemNewsRelatedBinding
import app.ui.binding.ListHeaderBinding
import app.ui.binding.NewsFeedItemBinding
import app.ui.binding.ItemNewsStylelNormalBinding
import app.ui.binding.NewsSmallItemBinding
import app.ui.binding.NormalPostItemBinding
import app.ui.binding.NoticeItemBinding
import app.ui.binding.RecyclerListBinding2
import app.ui.binding.ShortsVideoItemBinding
import app.util2.BlockUserHelper
import callback2.ClickCallback
import com.telrenia.android.localnews.R
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.ui.settings.BrowserModeActivity

/**
 * The feeds' list of NewsModel rows: each subtype has its layout as view type and its holder.
 * clickHandler gets the clicks of the rows, actionHandler the image loads that need the host
 * (LOAD_CACHE_IMAGE) and the other row actions; from names the feed in reports.
 */
class NewsFeedAdapter(
    val context: Context,
    val clickHandler: ClickCallback<View, Any, ClickEventType, Unit>,
    val actionHandler: ClickCallback<View, Any, ClickEventType, Unit>,
    val from: String
) : ListAdapter<NewsModel, RecyclerView.ViewHolder>(NewsDiffCallback()) {

    /**
     * The offline list's form: its share and comment taps, kept for the rows (the feeds' rows
     * here report no share or comment tap).
     */
    constructor(
        context: Context,
        clickShare: (NewsModel.CommonNewsItem, RecyclerView.ViewHolder) -> Unit,
        clickComment: (NewsModel.CommonNewsItem, RecyclerView.ViewHolder) -> Unit,
    ) : this(context, { _, item, _ -> if (item is com.telrenia.android.localnews.model.News) app.newsdetail.NewsDetailLauncher.openNewsByEventType(context as androidx.fragment.app.FragmentActivity, item, "Offline") }, { _, _, _ -> }, "Offline") {
        // This body runs after the primary constructor, so these assignments overwrite the null
        // defaults of the properties below. The offline click handler casts context to
        // FragmentActivity, so this form needs an activity context or a tap throws
        // ClassCastException.
        this.clickShare = clickShare
        this.clickComment = clickComment
    }

    /**
     * Null unless the offline constructor set them; nothing in this adapter calls them itself.
     */
    var clickShare: ((NewsModel.CommonNewsItem, RecyclerView.ViewHolder) -> Unit)? = null
    var clickComment: ((NewsModel.CommonNewsItem, RecyclerView.ViewHolder) -> Unit)? = null

    /** Set by the offline list, whose rows are the downloaded news. */
    var offlineMode: Boolean = false

    /** The row click handler, as the follow feed's empty state hands it on to its header. */
    val onClickListener: ClickCallback<View, Any, ClickEventType, Unit> = clickHandler

    /** The city name and id the rows show their place against (the local feeds set them). */
    var sourceTag: String = ""
    /**
     * Passed with sourceTag to each small row's bind4; both stay empty unless the host sets them.
     */
    var searchKey: String = ""

    /** Each ad holder's task that destroys its ad. */
    private val adTasks = ArrayList<() -> Any?>()

    /** Reports the exposure of each row attached; the host turns it off while paused. */
    val impressionTracker = AdExposureTracker(from).apply {
        // Starts enabled; resumeNativeAd turns it on again after the host has switched it off.
        enabled = true
    }

    /** The exposure tracker under the name the Following tab turns off while paused. */
    val exposureLogger: AdExposureTracker get() = impressionTracker

    /**
     * All four names go to ListAdapter.submitList, so the diff runs off the main thread with
     * NewsDiffCallback and a list passed in should not be changed afterwards.
     */
    fun setItems(list: List<NewsModel>) = submitList(list)

    fun setData(list: List<NewsModel>) = submitList(list)

    fun submitItems(list: List<NewsModel>) = submitList(list)

    fun updateData(list: List<NewsModel>) = submitList(list)

    /** Before a new list: the ads shown are destroyed and their rows bound again to load new ones. */
    fun markNativeStale() {
        // Tasks stay registered because the holders live on and can show new ads; only
        // runPendingCallbacks empties the list.
        adTasks.forEach { it.invoke() }
        rebindAdRows()
    }

    /** When the host goes: destroys the ads of every ad holder. */
    fun runPendingCallbacks() {
        // After clearing, later calls of markNativeStale run no task for holders created before
        // this point.
        adTasks.forEach { it.invoke() }
        adTasks.clear()
    }

    /**
     * Back from a pause: impressions count again and the ad rows are bound again; with refresh
     * the ads shown are destroyed first, so every ad row loads a new one.
     */
    fun resumeNativeAd(refresh: Boolean) {
        // Re-enables impressions first so rows bound by the rebind below are counted.
        impressionTracker.enabled = true
        if (refresh) markNativeStale() else rebindAdRows()
    }

    /**
     * Only NewsModel.AdItem rows are notified. The "resumeNative" payload has no partial bind for
     * AdHolder, so it falls through to the full bind, where a holder whose ad is null loads a new
     * one.
     */
    private fun rebindAdRows() {
        currentList.forEachIndexed { index, item ->
            if (item is NewsModel.AdItem) notifyItemChanged(index, "resumeNative")
        }
    }

    /**
     * View types are layout resource ids, which onCreateViewHolder both matches on and inflates; 0
     * stands for a row with no layout. A subtype added to NewsModel needs a branch here, since
     * this when has no else.
     */
    override fun getItemViewType(position: Int): Int {
        return when (val item = getItem(position)) {
            is NewsModel.CommonNewsItem -> {
                // Browser mode 2 shows the compact card; an editor's choice always has its cover.
                if (!item.isEditorChoice && BrowserModeActivity.BrowserModeStore.loadBrowserMode() == 2) {
                    LayoutRes.item_news_style_compact
                } else {
                    LayoutRes.item_news_style_default
                }
            }
            is NewsModel.CommonSmallItem -> LayoutRes.item_news_style_small
            is NewsModel.CardNewsItem -> LayoutRes.item_card_news_img
            is NewsModel.SearchNewsItem -> LayoutRes.item_news_stylel_normal
            is NewsModel.NorPostItem -> LayoutRes.item_nor_post_default
            is NewsModel.ElectionDiscussItem -> LayoutRes.item_election_discuss
            is NewsModel.AdItem, is NewsModel.NativeAdItem -> LayoutRes.item_ad_style_normal
            is NewsModel.AdCardItem -> LayoutRes.item_ad_style_card
            is NewsModel.BottomItem -> LayoutRes.item_bottom_common
            is NewsModel.ElectionScheduleBottomItem -> LayoutRes.item_bottom_election_schedule
            is NewsModel.ExpandItem -> LayoutRes.item_local_expand
            is NewsModel.HintNoticeItem -> LayoutRes.item_news_notice
            is NewsModel.FollowMediaItem -> LayoutRes.item_follow_medias_header
            is NewsModel.ForyouLocationItem -> LayoutRes.item_foryou_location
            is NewsModel.LableItem -> LayoutRes.item_foryou_lable
            is NewsModel.LocalTopHeaderItem -> LayoutRes.item_local_top_news
            is NewsModel.HotSearchTermItem -> LayoutRes.item_news_hot_key_holder
            is NewsModel.ShortsVideoItem -> LayoutRes.item_shorts_video
            is NewsModel.RecommendSubjectItem -> LayoutRes.item_recommended_topics
            is NewsModel.ForyouElectionBannerItem -> LayoutRes.item_election_banner
            is NewsModel.ForyouElectionScheduleItem -> LayoutRes.item_election_schedule_today
            is NewsModel.ElectionScheduleItem -> LayoutRes.item_election_schedule
            is NewsModel.ElectionCandidateH2hModel -> LayoutRes.item_election_candidate_h2h
            is NewsModel.ElectionVoteResultModel -> LayoutRes.item_election_vote_result
            is NewsModel.ElectionSingleCandidateItem -> LayoutRes.item_election_candidate_detail
            is NewsModel.ElectionCandidateSummary -> LayoutRes.item_election_candidate_summary
            is NewsModel.PersonDetail -> LayoutRes.item_missing_person
            is NewsModel.ChildDetail -> LayoutRes.item_missing_child
            is NewsModel.EarthquakeItem -> LayoutRes.item_earthquake
            is NewsModel.EarthquakeTitleItem -> LayoutRes.item_earthquake_title
            is NewsModel.EarthquakeNorItem -> LayoutRes.item_earthquake_nor
            is NewsModel.EarthquakeLastItem -> LayoutRes.item_earthquake_last
            is NewsModel.EarthquakeDetailItem -> LayoutRes.item_earthquake_info_detial
            // No layout of the tree is named for these; they get an empty row.
            is NewsModel.WeatherHeaderItem, is NewsModel.LocalHeaderItem, is NewsModel.HintHeadItem,
            is NewsModel.LocalHintMoreCityItem, null -> 0
        }
    }

    /**
     * Every branch inflates with the adapter's context rather than parent's, so rows take the
     * theme of the context passed in.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        return when (viewType) {
            LayoutRes.item_news_style_default -> NewsCoverHolder(
                context,
                ItemNewsRelatedBinding.bind(inflater.inflate(viewType, parent, false)),
                clickHandler,
                actionHandler
            )
            LayoutRes.item_news_style_compact -> NewsCardHolder(
                context,
                NewsFeedItemBinding.bind(inflater.inflate(viewType, parent, false)),
                clickHandler
            )
            // These wrappers let a holder pass a null item: it is dropped instead of reaching
            // clickHandler or actionHandler, which take non-null items.
            LayoutRes.item_news_style_small -> NewsSmallViewHolder(
                context,
                NewsSmallItemBinding.bind(inflater.inflate(viewType, parent, false)),
                { view, any, type -> if (any != null) clickHandler(view, any, type) },
                { view, any, type -> if (any != null) actionHandler(view, any, type) }
            )
            LayoutRes.item_news_stylel_normal -> NewsPostHolder(
                context,
                ItemNewsStylelNormalBinding.inflate(inflater, parent),
                clickHandler,
                actionHandler
            )
            LayoutRes.item_nor_post_default -> NewsItemViewHolder(
                context,
                NormalPostItemBinding.inflate(inflater, parent),
                clickHandler,
                true
            )
            // source tags the election post's clicks with this feed's from.
            LayoutRes.item_election_discuss -> ElectionPostViewHolder(
                ItemElectionDiscussBinding.inflate(inflater, parent),
                clickHandler,
                false
            ).apply { source = from }
            // A task is added for each AdHolder the RecyclerView creates, so adTasks grows with
            // created holders, not with ad rows in the list.
            LayoutRes.item_ad_style_normal -> AdHolder(
                ItemAdStyleNormalBinding.inflate(inflater, parent)
            ).apply { adTasks.add(delayedTask) }
            LayoutRes.item_bottom_common -> ClickViewHolder(
                BottomCommonBinding.inflate(inflater, parent),
                clickHandler
            )
            // The notice row gets only the click handler; its bind just wires listeners and reads
            // no item data.
            LayoutRes.item_news_notice -> NotificationSwitchViewHolder(
                NoticeItemBinding.inflate(inflater, parent),
                clickHandler
            )
            LayoutRes.item_news_hot_key_holder -> NewsHotKeyHolder(
                HotKeyListBinding.inflate(inflater, parent, false),
                clickHandler
            )
            LayoutRes.item_follow_medias_header -> ItemCallback(
                FollowMediasHeaderBinding.inflate(inflater, parent, false)
            ) { view, any, type -> if (any != null) clickHandler(view, any, type) }
            // This holder takes actionHandler before clickHandler, the reverse of most holders
            // here; the shorts bind passes them on from the holder.
            LayoutRes.item_shorts_video -> NewsListHolder(
                context,
                ShortsVideoItemBinding.inflate(inflater, parent, false),
                actionHandler,
                clickHandler,
                from
            )
            // The earthquakes of one day: its date over their rows.
            LayoutRes.item_earthquake -> inflater.inflate(viewType, parent, false).let {
                // Layouts from here on are bound by hand: the root is cast to its layout's root
                // type and children are found by id, so changing a root type or dropping an id
                // breaks the row when it is created.
                EarthquakeListViewHolder(
                    context,
                    ListHeaderBinding(it as android.widget.LinearLayout, it.findViewById(R.id.recycler_view), it.findViewById(R.id.header_text)),
                    { view, any, type -> if (any != null) clickHandler(view, any, type) },
                    { view, any, type -> if (any != null) actionHandler(view, any, type) }
                )
            }
            LayoutRes.item_earthquake_nor -> EarthquakeDetailViewHolder(
                context,
                EarthquakeDetailBinding.inflate(inflater, parent, false),
                { view, any, type -> if (any != null) clickHandler(view, any, type) },
                { view, any, type -> if (any != null) actionHandler(view, any, type) }
            )
            LayoutRes.item_earthquake_last -> EarthquakeDetailSimpleViewHolder(
                context,
                EarthquakeDetailSimpleBinding.inflate(inflater, parent, false),
                { view, any, type -> if (any != null) clickHandler(view, any, type) },
                { view, any, type -> if (any != null) actionHandler(view, any, type) }
            )
            // The earthquake's report: its place, the table of its data, and the latest report below.
            LayoutRes.item_earthquake_info_detial -> inflater.inflate(viewType, parent, false).let {
                EarthquakeInfoHolder(
                    context,
                    RecyclerListBinding2(
                        it as android.widget.LinearLayout,
                        EarthquakeItemBinding.bind(it.findViewById(R.id.content_layout)),
                        it.findViewById(R.id.recycler_view),
                        it.findViewById(R.id.footer_layout),
                        it.findViewById(R.id.title_view)
                    ),
                    clickHandler,
                    actionHandler
                )
            }
            // The Local tab's top news: a big card over two small ones.
            LayoutRes.item_local_top_news -> inflater.inflate(viewType, parent, false).let {
                // The big card and the two small ones come from the same item list in
                // ListenerItemHolder.bind.
                ListenerItemHolder(
                    LocalTopNewsBinding(it as androidx.constraintlayout.widget.ConstraintLayout, it.findViewById(R.id.big_news_view), it.findViewById(R.id.first_small_news_view), it.findViewById(R.id.second_small_news_view)),
                    clickHandler,
                    actionHandler
                )
            }
            LayoutRes.item_foryou_lable -> inflater.inflate(viewType, parent, false).let {
                TagCardViewHolder(RecyclerListBinding(it as android.widget.LinearLayout, it.findViewById(R.id.recycler_view)), clickHandler)
            }
            // The location row's two texts and action view are handed to TagTextViewHolder, which
            // fills them from the ForyouLocationItem.
            LayoutRes.item_foryou_location -> inflater.inflate(viewType, parent, false).let {
                TagTextViewHolder(
                    NewsTextItemBinding(it as androidx.constraintlayout.widget.ConstraintLayout, it.findViewById(R.id.first_text), it.findViewById(R.id.second_text), it.findViewById(R.id.action_view)),
                    clickHandler
                )
            }
            LayoutRes.item_recommended_topics -> inflater.inflate(viewType, parent, false).let {
                TopicViewHolder(LinearPanelBinding(it as androidx.constraintlayout.widget.ConstraintLayout, it.findViewById(R.id.content_layout))) { view, any, type ->
                    if (any != null) clickHandler(view, any, type)
                }
            }
            LayoutRes.item_missing_person -> inflater.inflate(viewType, parent, false).let {
                PersonHolder(
                    ShapeImageTextBinding2(it as androidx.constraintlayout.widget.ConstraintLayout, it.findViewById(R.id.image_view), it.findViewById(R.id.title_text), it.findViewById(R.id.subtitle_text), it.findViewById(R.id.time_text))
                )
            }
            LayoutRes.item_election_banner -> inflater.inflate(viewType, parent, false).let {
                ClickCardViewHolder(
                    context,
                    CardImageBinding2(it as android.widget.RelativeLayout, it.findViewById(R.id.cover), it.findViewById(R.id.cover_img)),
                    clickHandler
                )
            }
            // The schedule card keeps its inner cards, texts and divider as found by id;
            // ElectionCardHolder.bind fills them from the item.
            LayoutRes.item_election_schedule -> inflater.inflate(viewType, parent, false).let {
                ElectionCardHolder(
                    PollCardBinding(
                        it as com.google.android.material.card.MaterialCardView, it.findViewById(R.id.card_two), it.findViewById(R.id.card_three), it.findViewById(R.id.card_four),
                        it.findViewById(R.id.tv_one), it.findViewById(R.id.tv_two), it.findViewById(R.id.divider), it.findViewById(R.id.tv_three), it.findViewById(R.id.tv_four), it.findViewById(R.id.tv_five)
                    )
                )
            }
            LayoutRes.item_election_candidate_h2h -> ElectionH2hHolder(
                ElectionCandidateBinding.inflate(inflater, parent),
                { view, any, type -> if (any != null) clickHandler(view, any, type) },
                false
            ).apply {
                // A candidate's side opens the candidate's page (the democrat: CaseDispatchFunction 0, the republican: LambdaCallback 0).
                binding.clDemocrat.setDebouncedClickListener(app.callbacks2.CaseDispatchFunction(this, 0))
                binding.clRepublic.setDebouncedClickListener(app.callbacks2.LambdaCallback(this, 0))
            }
            LayoutRes.item_election_candidate_detail -> ElectionCandidateDetailViewHolder(
                ItemElectionCandidateBinding.bind(inflater.inflate(viewType, parent, false))
            ) { view, any, type -> clickHandler(view, any, type) }
            // The card ad holder keeps its content frame and both dividers; loadAd fills it on
            // bind.
            LayoutRes.item_ad_style_card -> inflater.inflate(viewType, parent, false).let {
                AdViewHolder(
                    ConstraintFrameBinding(it as androidx.constraintlayout.widget.ConstraintLayout, it.findViewById(R.id.content_layout), it.findViewById(R.id.frame_layout), it.findViewById(R.id.top_divider), it.findViewById(R.id.bottom_divider))
                )
            }
            // Rows whose holder this list has none for show their layout as it is (the missing
            // child, the card news, the vote result and the day's election schedules are bound below).
            else -> object : RecyclerView.ViewHolder(
                if (viewType == 0) View(context) else inflater.inflate(viewType, parent, false)
            ) {}
        }
    }

    /**
     * Each branch casts with as? and does nothing on a mismatch, so a row whose holder and item
     * disagree after an update stays unbound rather than crashing. NativeAdItem shares the ad
     * layout but falls to else, so its AdHolder is not loaded here.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = getItem(position)) {
            is NewsModel.CommonNewsItem -> when (holder) {
                is NewsCoverHolder -> holder.bind3(item.news, item.isEditorChoice, from, null)
                is NewsCardHolder -> holder.bind2(item.news, from, null)
            }
            is NewsModel.CommonSmallItem ->
                (holder as? NewsSmallViewHolder)?.bind4(item.news, searchKey, sourceTag)
            is NewsModel.SearchNewsItem -> (holder as? NewsPostHolder)?.bind(item.news)
            is NewsModel.NorPostItem -> (holder as? NewsItemViewHolder)?.bindNews(item.news, true)
            is NewsModel.ElectionDiscussItem -> (holder as? ElectionPostViewHolder)?.bindNews(item.news)
            is NewsModel.AdItem -> (holder as? AdHolder)?.let {
                // A row whose ad is still shown keeps it; a new or stale row loads one.
                if (it.ad == null) it.loadAd(item.positionId, false)
            }
            is NewsModel.HintNoticeItem -> (holder as? NotificationSwitchViewHolder)?.bindListeners()
            is NewsModel.FollowMediaItem -> (holder as? ItemCallback)?.bindMediaItem(item)
            is NewsModel.HotSearchTermItem -> (holder as? NewsHotKeyHolder)?.bind(item)
            // As the news detail's shorts row (NewsDetailAdapter): the unblocked videos under its title.
            is NewsModel.ShortsVideoItem -> (holder as? NewsListHolder)?.let {
                // Each bind builds a new NewsAdapter for the nested list and filters blocked news
                // at that moment, so blocking a user shows in this row only after it binds again.
                it.binding.title.text = context.getString(R.string.App_News_Interested)
                it.binding.videoList.adapter = NewsAdapter(context, it.onFailLoadImage, it.onClickLister, it.from).apply {
                    setNews(item.list.filter { news -> !BlockUserHelper.isNewsBlocked(news) })
                }
            }
            is NewsModel.EarthquakeItem -> (holder as? EarthquakeListViewHolder)?.showList(item.list)
            is NewsModel.EarthquakeNorItem -> (holder as? EarthquakeDetailViewHolder)?.bind(item.earthquakeDetail)
            is NewsModel.EarthquakeLastItem -> (holder as? EarthquakeDetailSimpleViewHolder)?.bind(item.earthquakeDetail)
            is NewsModel.EarthquakeDetailItem -> (holder as? EarthquakeInfoHolder)?.bind(item.earthquakeInfo)
            is NewsModel.LocalTopHeaderItem -> (holder as? ListenerItemHolder)?.bind(item.list)
            is NewsModel.LableItem -> (holder as? TagCardViewHolder)?.bind(item.list)
            is NewsModel.ForyouLocationItem -> (holder as? TagTextViewHolder)?.bind(item)
            is NewsModel.RecommendSubjectItem -> (holder as? TopicViewHolder)?.bind(item.list)
            is NewsModel.PersonDetail -> (holder as? PersonHolder)?.bind(item)
            // The missing child's name, place and date; a tap opens the child's page (ActionLambda kind 8).
            is NewsModel.ChildDetail -> holder.itemView.let {
                // ChildDetail has no holder class, so its views are found by id on every bind of
                // the generic holder.
                val child = item.childInfoDetail
                it.findViewById<TextView>(R.id.title_text).text = child.userName
                // Empty parts are dropped before joining. Example: lostCity "Springfield" and
                // lostState "" give "Springfield"; both set give "Springfield, IL".
                it.findViewById<TextView>(R.id.subtitle_text).text = listOf(child.lostCity, child.lostState).filter { part -> part.isNotEmpty() }.joinToString(", ")
                it.findViewById<TextView>(R.id.time_text).text = child.showPublishTime()
                it.setDebouncedClickListener(ActionLambda(8, ChildInfoItemBinding.bind(it), child))
            }
            is NewsModel.ForyouElectionBannerItem -> (holder as? ClickCardViewHolder)?.bind(item)
            is NewsModel.ElectionScheduleItem -> (holder as? ElectionCardHolder)?.bind(item)
            // The day's election schedules, a title a line.
            is NewsModel.ForyouElectionScheduleItem ->
                holder.itemView.findViewById<TextView>(R.id.title).text = item.scheduleInfos.joinToString("\n") { it.title }
            is NewsModel.ElectionCandidateH2hModel ->
                (holder as? ElectionH2hHolder)?.bindCandidates(item.query, item.candidates.filterIsInstance<ElectionCandidateH2h>())
            is NewsModel.ElectionVoteResultModel -> (holder.itemView as? ElectionCartogramView)?.setData(item.result)
            is NewsModel.ElectionSingleCandidateItem -> (holder as? ElectionCandidateDetailViewHolder)?.let {
                it.bindFollowState(item.candidate)
                // The follow button follows or unfollows the candidate (app.callbacks2.ActionLambda 0).
                it.binding.background.setDebouncedClickListener(app.callbacks2.ActionLambda(0, it, item.candidate))
            }
            // The card news: its cover (loaded by the host) and title; a tap opens it (CLICK_NEW).
            is NewsModel.CardNewsItem -> holder.itemView.let {
                actionHandler(it.findViewById<ShapeableImageView>(R.id.iv_cover), item.news, ClickEventType.LOAD_CACHE_IMAGE)
                it.findViewById<TextView>(R.id.tv_title).text = item.news.title
                // A new listener is set on each bind, so a recycled row always opens its current
                // item.
                it.setDebouncedClickListener { view -> clickHandler(view, item.news, ClickEventType.CLICK_NEW) }
            }
            is NewsModel.AdCardItem -> (holder as? AdViewHolder)?.loadAd(item.positionId)
            else -> Unit
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // "like_share", "add_comment", "del_comment" and "changeItem" change only the state of
        // a news row: its read colour, reactions and comments.
        if (payloads.isEmpty()) {
            // An empty payload list means a full change, so the full bind runs.
            onBindViewHolder(holder, position)
            return
        }
        val item = getItem(position)
        // Only these four holders have a partial bind; any other holder, such as AdHolder on
        // "resumeNative", gets the full bind even with a payload.
        when (holder) {
            is NewsCoverHolder -> (item as? NewsModel.CommonNewsItem)?.let { holder.bindStatus(it.news) }
            is NewsCardHolder -> (item as? NewsModel.CommonNewsItem)?.let { holder.bindStatus(it.news) }
            is NewsSmallViewHolder -> (item as? NewsModel.CommonSmallItem)?.let { holder.updateTypeAndReadState(it.news) }
            is NewsPostHolder -> (item as? NewsModel.SearchNewsItem)?.let { holder.bindPublishAndRead(it.news) }
            else -> onBindViewHolder(holder, position)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        // Detached holders have no position; the failure is printed and the attach goes on.
        runCatching {
            // bindingAdapterPosition is NO_POSITION (-1) for a holder without a bound position, so
            // getItem throws and runCatching catches it; the !! fails the same way on a null item.
            impressionTracker.trackExposure(holder, getItem(holder.bindingAdapterPosition)!!)
        }.onFailure { it.printStackTrace() }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        super.onViewRecycled(holder)
        // Only the cover and small holders free their images on recycle; other holders keep theirs
        // until they are bound again.
        when (holder) {
            is NewsCoverHolder -> holder.clearImages()
            is NewsSmallViewHolder -> holder.clearImages()
        }
    }
}
