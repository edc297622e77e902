/*
 * Turns one generic one-argument callback into many screen-specific actions. Each UiEventHandler
 * pairs a target object with an integer action id, and invoke casts the target and the incoming
 * result to the types that id expects, then runs that branch's work. Most branches dismiss or
 * finish a screen, report an analytics event, or forward an event object to a fragment. Branch 0
 * is the only one that returns a value other than Unit. The casts are not checked against the id,
 * so the caller must pair each id with matching target and result types or invoke throws
 * ClassCastException.
 */
package app.callbacks2

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.api.NewsApi
import app.ui.binding.FragmentNewsListBinding
import app.ui.binding.NewsDetailBinding3
import app.ui.binding.PostQuoteBinding
import app.ui.binding.FragmentNewsListBinding as RefreshListBinding2
import app.ui.binding.SwipeListBinding2
import app.ui.binding.FragmentMainLocalBinding
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.ShareDialog as FacebookShareDialog
import com.telrenia.android.localnews.model.City
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.telrenia.android.localnews.model.election.ElectionCandidateH2h
import com.telrenia.android.localnews.network.rsp.pay.PeriodEnum
import com.telrenia.android.localnews.ui.base.BaseOldFeedFragment
import com.telrenia.android.localnews.ui.dialog.AdRewardBlockAdsRetainFragment
import com.telrenia.android.localnews.ui.dialog.AiSummaryReportDialogFragment
import com.telrenia.android.localnews.ui.dialog.CommentMenuDialog
import com.telrenia.android.localnews.ui.dialog.ImmersiveReadingTipDialogFragment
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import com.telrenia.android.localnews.ui.dialog.ShareImageToDialog
import com.telrenia.android.localnews.ui.dialog.VideoSubscriptionGuideDialogFragment
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.video.HomeVideoFragment
import com.telrenia.android.localnews.ui.me.read.ReadNewsActivity
import com.telrenia.android.localnews.ui.me.read.ReadNewsFragment
import com.telrenia.android.localnews.ui.mycontent.MyContentPostFragment
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.push.WeatherWarningPushActivity
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.ui.splash.NewGuideSubscriptionActivity
import com.telrenia.android.localnews.ui.task.reading.CurrentTaskRankingListActivity
import com.telrenia.android.localnews.ui.video.VideoMediaHomeDetailFragment
import com.telrenia.android.localnews.ui.vip.ProductionActivity
import com.tencent.mmkv.MMKV
import app.news.home.NoticeViewModel
import app.newsfeed.holder.ImageViewHolder
import app.json.JsonUtils
import kotlinx.coroutines.launch
import listener.FacebookShareCallback
import app.location.CityLocator
import net.NetworkUtils
import app.dialog.HistoryNewsPopup
import news.list.ReadMode
import com.telrenia.android.localnews.R
import app.json.GsonProvider
import app.share2.FacebookShareHolder
import app.share2.ShareItem
import app.news.view.ClickEventType
import kotlin.Triple as Tuple3
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener
import app.video.VideoItem
import app.video.VideoType

// Dispatches UI callbacks to [target], selected by [actionId].
// Left out of the merged class (nothing in the tree builds them, and their bodies reach members
// that exist nowhere here): 5 (FavorVideoFragment's list result with an empty-view action,
// UiCallbackDispatcher kind 9, which no class holds), 12 (NewsListFragmentBinding.tipIcon),
// 22 (another version's ElectionDiscussFactionFragment: showEmptyView, showErrorView, adapter.e)
// and 26 (another version's NewsFragment history tip: viewModel.historyNewsVisible/historyTipVisible,
// NewsFragmentBinding.historyNewsTip, FeedCallbackDispatcher).
class UiEventHandler(val target: Any?, val actionId: Int) : Function1<Any?, Any?> {

    /**
     * Selects the branch by actionId. The meaning of result differs per branch: an API object, a
     * URL string, an event, a news list, a city, a throwable or a clicked view. Any id not listed
     * falls to the default branch, which treats target as an ImageViewHolder.
     */
    override fun invoke(result: Any?): Any? {
        when(actionId) {
            0-> {
                // Builds a single-entry parameter map keyed people_id with the candidate's id and
                // returns what followElectionPerson returns, so the caller receives that object
                // directly instead of Unit.
                return (result as NewsApi).followElectionPerson(HashMap<String, Any>().also {
                    it["people_id"] = (target as ElectionCandidateH2h).id
                })
            }
            1-> {
                val shareUrl = result as String
                val helper = FacebookShareHolder.helper

                (target as ShareAppActivity).let {
                    val dialog = FacebookShareDialog(it)
                    // The callback is registered with the object held by FacebookShareHolder
                    // before the dialog is shown, so the share outcome can reach
                    // FacebookShareCallback.
                    dialog.registerCallback(helper, FacebookShareCallback())
                    // The builder from a_2 receives the parsed URL, and the share content is then
                    // constructed from that builder.
                    val content = ShareLinkContent.a_2()
                    content.a = Uri.parse(shareUrl)
                    dialog.show(ShareLinkContent(content))
                }
            }
            2 -> {
                (target as NewGuideSubscriptionActivity).let {
                    // Switches only when week is not already selected, so a repeated callback does
                    // not run selectPeriod again.
                    if (it.selectedPeriod != PeriodEnum.WEEK) {
                        it.selectedPeriod = PeriodEnum.WEEK
                        it.selectPeriod(PeriodEnum.WEEK)
                    }
                }
            }
            3 -> {
               (target as HomeVideoFragment).openNewsDetail()
            }
            4 -> {
                (target as CurrentTaskRankingListActivity).let {
                    // Sharing starts only when both the outer and the inner activityInfo are
                    // non-null; otherwise the click reports nothing and opens nothing.
                    it.activityInfo?.activityInfo?.let { info ->
                        AnalyticsReporter.reportEvent("EventList_Share_Click")

                        // The activity info travels as JSON text in a string extra, next to share
                        // type 1.
                        val intent = Intent(it, ShareAppActivity::class.java).apply {
                            putExtra("EXTRA_KEY_SHARE_TYPE", 1)
                            putExtra("EXTRA_KEY_ACTIVITY_INFO", JsonUtils.toJson(info))
                        }
                        it.startActivity(intent)
                    }
                }
            }
            6 -> {
                (target as ReadNewsFragment).let {
                    (it.binding as SwipeListBinding2?)?.list?.visibility = View.GONE;
                    it.changeReadMode(ReadMode.NORMAL_MODE)
                    val activity = it.activity
                    if(activity is ReadNewsActivity){
                        activity.switchMode(ReadMode.NORMAL_MODE)
                    }
                    // GUESS: the view model's reload is getReadNewList (the fragment's own reload).
                    it.viewModel.getReadNewList()
                }
            }
            7 -> {
                val event = result as com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
                (target as MyContentPostFragment).let {
                    // Runs in the fragment's own lifecycle scope, so the coroutine is cancelled
                    // when the fragment is destroyed, not when its view is.
                    it.lifecycleScope.launch { it.onDelUserContent(event) }
                }
            }
            8 ->{
                val result = result as List<NewsModel>?
                mutableListOf<VideoItem>().apply {
                    // A null list leaves the video list empty, yet it still reaches setVideoList
                    // and the refresh indicator is still stopped.
                    result?.let {
                        for (newsModel in result) {
                            // Only CommonNewsItem entries become videos; every other model type is
                            // dropped.
                            if (newsModel is NewsModel.CommonNewsItem) {
                                val news = newsModel.news
                                var item : VideoItem?
                                if(news.videoId.contains("www.youtube")){
                                    item = VideoItem(news, VideoType.WEBVIEW)
                                } else {
                                    item = VideoItem(news, VideoType.EXOPLAYER)
                                }

                                item?.let { item ->
                                    add(item)
                                }

                            }
                        }
                    }
                }.let {
                    (target as VideoMediaHomeDetailFragment).setVideoList(it)
                    (target as VideoMediaHomeDetailFragment).binding?.refreshLayout?.isRefreshing = false


                }
            }
            9->{
                val event = result as com.telrenia.android.localnews.core.eventbus.CommentListActivityUpdateCommentCountEvent
                (target as NewsLinkActivity).let {
                    // The count is applied only when the event's newsId matches the news shown
                    // here, so updates for other articles are ignored. The comment view is then
                    // refreshed from the updated news object.
                    if(it.news?.newsId == event.newsId){
                        val commentCount = event.commentCount
                        it.news?.showCommentCount = (commentCount)
                        it.news?.let { news ->
                            (it.binding as NewsDetailBinding3).commentView.setContentData(news)
                        }
                    }
                }
            }
            10 -> {
                (target as ImageViewerActivity).let {
                    it.finish()
                }
            }
            11 -> {
                val event = result as com.telrenia.android.localnews.core.eventbus.DelCommentEvent
                (target as BaseOldFeedFragment<*>).let {
                    // Launches in the view lifecycle scope, so the work is cancelled when the
                    // fragment's view is destroyed even if the fragment itself lives on.
                    it.viewLifecycleOwner.lifecycleScope.launch { it.onDelComment(event) }
                }
            }
            13->{
                (target as MediaHomeActivity).let {
                    it.finish()
                }
            }
            14 ->{
                val fragment = target as AdRewardBlockAdsRetainFragment
                // dismissAllowingStateLoss closes the dialog even after the host has saved its
                // state, at the cost of that dismissal not being restored.
                fragment.dismissAllowingStateLoss()
            }
            15 ->{
                val fragment = target as AiSummaryReportDialogFragment
                // The report is shown on the activity's fragment manager rather than the dialog's
                // own, so it does not depend on this dialog, which is dismissed right afterwards.
                fragment.lazyCache.value.also {
                    it.showReport(
                        fragment.requireActivity().supportFragmentManager,
                        "ai",
                        0L
                    )
                }
                fragment.dismissAllowingStateLoss()
            }
            16 -> {
                (target as CommentMenuDialog).dismissAllowingStateLoss()
            }
            17 ->{
                val fragment = target as ImmersiveReadingTipDialogFragment
                // The event and navigation happen only while the dialog is attached to an
                // activity; the dismiss below runs either way.
                fragment.activity?.let {
                    AnalyticsReporter.reportEvent("VIP_ReadingModePop_Click")
                    ProductionActivity.Navigator.start(it, "ReadingModePop_Click")
                }
                fragment.dismissAllowingStateLoss()
            }
            18-> {
                (target as HistoryNewsPopup).dismiss()
            }
            19 -> {
                (target as ShareDialog).onShareItemSelected(ShareItem.ITEM_FACEBOOK)
            }
            20 -> {
                (target as ShareImageToDialog).shareController?.invoke(ShareItem.ITEM_IMAGE_MORE)
            }
            21->{
                val fragment = target as VideoSubscriptionGuideDialogFragment
                // A detached dialog returns at once, so neither the event nor the dismiss happens.
                if (fragment.activity == null) return Unit
                AnalyticsReporter.reportEvent("SubscribePage_Short_SwipeButton_Click")
                fragment.dismissAllowingStateLoss()
            }
            23->{
                var jsonStr = ""
                // Login state comes from the stored third_auth_key JSON. A read failure is
                // swallowed here, and a parse failure is swallowed below.
                try {
                    jsonStr = MMKV.l().j("third_auth_key") ?: ""
                } catch (e: Exception) {
                    e.toString()
                }
                var thirdModel: ThirdAuthModel? = null
                try {
                    thirdModel = GsonProvider.getGson().fromJson(jsonStr, ThirdAuthModel::class.java)
                } catch (e: Exception) {
                    e.toString()
                }
                // Any failure leaves thirdModel null, which counts as logged out.
                var isLogin = thirdModel != null
                (target as PostActivity).let {
                    val text = (it.binding as PostQuoteBinding).searchInput.text?.toString() ?: ""
                    // State is NoData when the search input is empty. Otherwise it records login
                    // status; for example, typed text with a stored auth model gives
                    // DataAfter_Login.
                    var state = "NoData"
                    if (!TextUtils.isEmpty(text)) {
                        state = if (isLogin) "DataAfter_Login" else "DataBefore_Login"
                    }
                    AnalyticsReporter.reportEventWithVarArgs(
                        "Post_Cancel_Click",
                        "from",
                        it.ugcType.label,
                        "State",
                        state
                    )
                    // Back navigation runs only after the cancel event has been reported.
                    it.onBackPressed()
                }
            }
            24 -> {
                (result as City?)?.let {
                    // A null city skips the store entirely.
                    CityLocator.storeCurrentCity(it, true, false)
                    // (The location guide event was then posted by CitySearchFragment, another
                    // version's screen that nothing creates and that stays out of the build.)
                }
            }
            25->{
                val event = result as com.telrenia.android.localnews.core.eventbus.LocationEvent
                event.code
                // Only code 0 acts; any other code leaves the page, location text and city list
                // unchanged.
                if (event.code == 0) {
                    // The shared page index is reset together with the pager, so both point at
                    // page 0.
                    MainLocalFragment.currentPage = 0
                    val fragment = target as MainLocalFragment
                    // The pager jumps to page 0 without animation and only while the activity is
                    // not finishing. The location text and city list update run regardless.
                    if (!fragment.requireActivity().isFinishing) {
                        (fragment.binding as FragmentMainLocalBinding?)?.pager?.let {
                            it.setCurrentItem(0, false)
                        }
                    }
                    fragment.showLocationText()
                    fragment.observeCityList()
                }
            }
            27 -> {
                val error = result as Throwable?
                (target as NoticeViewModel).let{
                    // postValue can be called off the main thread. Observers see the loading flag
                    // turn false and the selection cleared later on the main thread.
                    it.loadingLiveData.postValue(false)
                    it.selectedNewsLiveData.postValue(null)
                }
            }
            28->{
                (target as WeatherWarningPushActivity).let {
                    // Delegates to the static handler on WeatherWarningPushActivity, passing this
                    // activity instance.
                    WeatherWarningPushActivity.onWarningClick(it)
                }

            }
            else -> {
                (target as ImageViewHolder).onClick.invoke(result as View, "close",  ClickEventType.IMAGE_CLICK_TYPE_CLOSE)
            }
        }
        // Every branch except 0 ends here with Unit, and so does the default branch, which passes
        // the clicked view with the close type to the holder's onClick. The early exit in branch
        // 21 also yields Unit.
        return Unit
    }
}
