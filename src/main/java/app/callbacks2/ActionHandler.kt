/*
 * Implements a single-argument function that routes each call to one of many small UI, analytics
 * or network actions, chosen by the integer kind fixed at construction. The target is the host
 * object for that action, such as a fragment, activity, dialog, view model, news item or plain
 * function. The arg is whatever the caller supplies: a View for clicks, an event-bus event, a
 * list, a string, a Throwable or a NewsApi. Every branch casts target and arg with unchecked as
 * casts, so a kind paired with the wrong types fails with ClassCastException. Kinds 0 and 17
 * return the NewsApi call's result, and every other branch returns Unit.
 */
package app.callbacks2

import app.share.NewsShareBean
import android.view.ViewGroup
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.api.NewsApi
import app.api.UserManager
import app.callbacks3.AdCallbackAdapter
import app.callbacks3.CardNewsRepository
import app.callbacks3.nextPageCoroutine
import app.location.CityLocator
import app.mycontent.UserContentViewModel
import app.popup.ShowBlackContentTipPop as ContactDialog
import app.popup.DeepLinkNewsPop
import app.resource.DrawableIds
import app.resource.StringRes
import app.share2.ShareItem
import app.ui.binding.HomeVideoBinding
import app.ui.binding.ActivityMainBinding as MainActivityBinding
import app.ui.binding.MyContentFragmentBinding
import app.ui.binding.ProfileBinding
import app.util2.AnalyticsReporter
import app.util2.showToastResource
import app.video.VideoItem
import app.video.VideoType
import app.localnews.widget.EmptyView
import ads3.AdManager
import com.common.android.coroutinehttp.lib.ApiException
import com.telrenia.android.localnews.core.eventbus.AddReplyEvent
import com.telrenia.android.localnews.core.eventbus.DelUserContentEvent
import com.telrenia.android.localnews.core.eventbus.FollowCityEvent
import com.telrenia.android.localnews.core.eventbus.ForyouFirstPageNewsEvent
import com.telrenia.android.localnews.core.eventbus.TaskCompleteEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.NewsModel
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.election.ElectionCandidateH2h
import com.telrenia.android.localnews.network.req.CommonNewsIdReq
import com.telrenia.android.localnews.network.rsp.pay.PeriodEnum
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.base.BaseOldFeedFragment
import com.telrenia.android.localnews.ui.base.NewsListFragment
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.dialog.AdRewardBlockAdsRetainFragment
import com.telrenia.android.localnews.ui.dialog.AiSummaryReportDialogFragment
import com.telrenia.android.localnews.ui.dialog.CommentListBottomDialog
import com.telrenia.android.localnews.ui.dialog.ContactDialogFragment
import com.telrenia.android.localnews.ui.dialog.ImmersiveReadingTipDialogFragment
import com.telrenia.android.localnews.ui.dialog.ReadingActivityRuleDialog
import com.telrenia.android.localnews.ui.dialog.ShareDialog
import com.telrenia.android.localnews.ui.dialog.ShareImageToDialog
import com.telrenia.android.localnews.ui.dialog.VideoSubscriptionGuideDialogFragment
import com.telrenia.android.localnews.ui.home.ko.CardNewsContentFragment
import com.telrenia.android.localnews.ui.home.news.LocalFragment
import com.telrenia.android.localnews.ui.home.video.HomeVideoFragment
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.mycontent.MyContentCommentNorFragment
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.news.search.SearchContentFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.post.PostQuoteActivity
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.ui.splash.NewGuideSubscriptionActivity
import com.telrenia.android.localnews.ui.task.reading.CurrentTaskRankingListActivity
import com.telrenia.android.localnews.ui.video.VideoFavorDetailFragment
import com.telrenia.android.localnews.ui.vip.ProductionActivity
import kotlinx.coroutines.launch
import kotlinx.coroutines.MainScope

/**
 * 按 kind 分发的回调，target 为对应的宿主对象
 * Kind 8 of the merged class (MyContentCommentNorFragment's comment list with counts) is left out:
 * it is another version's, whose members (earthquakeViewModel, adapterLazy, countChanged,
 * lastCount) exist nowhere in this tree; this version's fragment observes its list itself.
 */
class ActionHandler(
    val target: Any?,
    val kind: Int
) : Function1<Any?, Any?> {

    /**
     * A single instance always takes the same branch, because kind never changes. Callers
     * therefore build one ActionHandler per action and host.
     */
    override fun invoke(arg: Any?): Any? {
        // Any kind not matched below, including negative values and values above 28, falls to the
        // else branch and is treated as a PostActivity click.
        return when (kind) {

            0 -> {
                val it = arg as NewsApi
                val candidate = target as ElectionCandidateH2h

                val map = HashMap<String, Any>()
                // The request body is a map whose only entry is the candidate's id under
                // people_id. The API call's return value is passed back unchanged as invoke's
                // result.
                map["people_id"] = candidate.id
                it.unfollowElectionPerson(map)
            }

            1 -> {
                // 进入下一页
                val it = arg as View
                val fragment = target as CardNewsContentFragment
                // If the binding is null, current is treated as 0. In that case the pager step
                // below does nothing, even though it may still be chosen.
                val binding = fragment.binding as ProfileBinding?
                val current = binding?.pager?.currentItem ?: 0
                val total = fragment.imageAdapter.photos.size

                // Example with 5 photos: current 2 moves to 3 with a smooth scroll. At current 4
                // (total - 1) the code falls through to page handling. With 0 photos, 0 < -1 is
                // false, so it also falls through.
                if (current < total - 1) {
                    binding?.pager?.setCurrentItem(current + 1, true)
                    // Returns from invoke early, so no analytics, ad or page load happens while
                    // photos remain on the current card.
                    return Unit
                }

                // In direct mode, clicking past the last photo does nothing at all.
                if (!fragment.isDirectMode) {
                    AnalyticsReporter.reportEvent("KR_CardNews_NextPage_Click")

                    val page = fragment.currentIndex
                    val list = CardNewsRepository.cardNewsList

                    // Example with 10 cards: page 3 always proceeds. Page 9 proceeds only when
                    // hasMore is true. Page 9 with hasMore false does nothing, which ends
                    // navigation at the last card.
                    if (page != list.size - 1 || CardNewsRepository.hasMore) {
                        // On the last loaded card with more available, the next page is fetched in
                        // the fragment's lifecycleScope, so the work is cancelled if the fragment
                        // is destroyed.
                        if (page == list.size - 1) {
                            // 下一页协程
                            fragment.lifecycleScope.launch { nextPageCoroutine(fragment) }
                        } else {
                            // On any earlier card, no page change happens here. An app-open ad is
                            // requested and the fragment is handed to AdCallbackAdapter.
                            AdManager.showAppOpenAd(
                                fragment.requireActivity(),
                                "KR_CardNews_NextPage",
                                AdCallbackAdapter(fragment)
                            )
                        }
                    }
                }
                Unit
            }

            2 -> {
                // None of the event's fields are read. Receiving the event is what triggers the
                // reset and refresh.
                val it = arg as FollowCityEvent
                val fragment = target as LocalFragment

                // The city and topic filters are cleared before the refresh is queued, so the
                // refresh runs with the reset state. (The flag set first, needRefresh, exists
                // nowhere in this version's LocalFragment: left out.)
                val viewModel = fragment.localViewModel
                viewModel.cityId = ""
                viewModel.topicId = ""
                fragment.enqueueRefresh(0)
                Unit
            }

            3 -> {
                // 复制分享链接
                val shareUrl = arg as String
                val ctx = target as ShareAppActivity

                // The cast assumes the clipboard service is available from this activity.
                val cm = ctx.getSystemService(Context.CLIPBOARD_SERVICE)
                        as ClipboardManager

                // The clip gets an empty label and carries only the raw share URL.
                cm.setPrimaryClip(ClipData.newPlainText("", shareUrl))
                // The toast is shown as soon as the clip is set, whether or not a quote entry is
                // cached below.
                showToastResource(StringRes.App_Share_Copied)

                // This is null when the URL has no code parameter, and then nothing is cached.
                val q = Uri.parse(shareUrl).getQueryParameter("code")
                // The shared item is the news of the share sheet's state.
                val shared = (ctx.viewModel.shareUiState.value?.shareBean as? NewsShareBean)?.news
                // Example: a URL ending in ?code=abc, shared for a news item with a nonzero id and
                // objType New or Video, stores a QuoteEntry under "abc". Any other objType, or a
                // newsId of 0, is skipped.
                if (q != null && shared != null && shared.newsId != 0L &&
                    (shared.objType == ObjTypeEnum.New.type ||
                            shared.objType == ObjTypeEnum.Video.type)
                ) {
                    // An existing entry under the same code is overwritten by the latest share.
                    PostQuoteActivity.quoteCache[q] =
                        PostQuoteActivity.QuoteEntry(shared.newsId, shared.objType)
                }
                Unit
            }

            4 -> {
                // 选择年订阅
                val it = arg as View
                val ctx = target as NewGuideSubscriptionActivity
                // The guard skips re-selection when the year plan is already chosen, so
                // selectPeriod runs only on an actual change.
                if (ctx.selectedPeriod != PeriodEnum.YEAR) {
                    ctx.selectedPeriod = PeriodEnum.YEAR
                    ctx.selectPeriod(PeriodEnum.YEAR)
                }
                Unit
            }

            5 -> {
                // 更新视频列表
                val list = arg as List<News>
                val fragment = target as HomeVideoFragment
                // The fragment's list is replaced in place, not reassigned. Passing newsList
                // itself as arg would leave it empty, because clear runs first.
                fragment.newsList.clear()
                fragment.newsList.addAll(list)
                // Runs after the replacement, so the next item comes from the new list.
                fragment.showNextNews()
                Unit
            }

            6 -> {
                val news = arg as News
                val ctx = target as WeatherDetailActivity
                ctx.bindPopupNews(news)
                Unit
            }

            7 -> {
                // 规则说明
                val it = arg as View
                // The click is reported before the target is cast and the dialog is shown.
                AnalyticsReporter.reportEventWithParams("Event_RuleIcon_Click", "From", "EventList")

                // The rule dialog is attached to the ranking activity's own fragment manager.
                ReadingActivityRuleDialog().showDialog(
                    (target as CurrentTaskRankingListActivity)
                        .supportFragmentManager
                )
                Unit
            }

            9 -> {
                // 请求失败处理
                val error = arg as Throwable?
                val vm = target as UserContentViewModel

                // Loading is cleared first, whatever kind of failure occurred. postValue allows
                // this callback to run off the main thread.
                vm.loadingLiveData.postValue(false)
                // Example: an ApiException with code 401 posts Pair(401, null). A null error or
                // any other Throwable posts null, so observers cannot tell those two cases apart.
                if (error is ApiException) {
                    vm.newsLiveData.postValue(Pair(error.code, null))
                } else {
                    vm.newsLiveData.postValue(null)
                }
                Unit
            }

            10 -> {
                // 收藏视频列表
                val list = arg as List<NewsModel>?
                val out = ArrayList<VideoItem>()

                // A null list yields an empty out. That empty list is still set on the fragment,
                // which clears it.
                list?.forEach { item ->
                    if (item is NewsModel.CommonNewsItem) {
                        val news = item.news
                        out.add(
                            VideoItem(
                                news,
                                if (news.videoId.contains("www.youtube", ignoreCase = false))
                                    VideoType.WEBVIEW
                                else
                                    VideoType.EXOPLAYER
                            )
                        )
                    }
                }

                val ctx = target as VideoFavorDetailFragment
                // The list is set before the pull-to-refresh spinner is stopped. A null binding
                // skips only the spinner step.
                ctx.setVideoList(out)
                (ctx.binding as HomeVideoBinding?)?.refreshLayout?.isRefreshing = false
                Unit
            }

            11 -> {
                val event = arg as ForyouFirstPageNewsEvent
                val ctx = target as MainActivity
                ctx.getBinding() as MainActivityBinding
                Unit
            }

            12 -> {
                val it = arg as TaskCompleteEvent
                val act = target as NewsLinkActivity
                // Receiving any TaskCompleteEvent reloads the page content. The event's fields are
                // not read.
                act.refreshContent()
                Unit
            }

            13 -> {
                // 新增回复
                val event = arg as AddReplyEvent
                val fragment = target as BaseOldFeedFragment<*>
                // Runs in the view's lifecycle scope, so the work is cancelled when the view is
                // destroyed. The fragment must have a view when the event arrives.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.onAddReply(event)
                }
                Unit
            }

            14 -> {
                // 删除用户内容
                val event = arg as DelUserContentEvent
                val fragment = target as NewsListFragment
                // Uses the same view-scoped launch as the reply handler, so deletion is applied
                // only while the list view exists.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.onDelUserContent(event)
                }
                Unit
            }

            15 -> {
                val it = arg as View
                val act = target as RepliesListActivity

                // The reply dialog opens only when both the loaded comment and replyDialog are
                // non-null. Otherwise the click is ignored.
                act.comment?.let { c ->
                    act.replyDialog?.let { dialog ->
                        dialog.show(
                            act.objType,
                            act.newsId,
                            act.commentId,
                            c.content,
                            c.userName,
                            c.userId
                        )
                    }
                }
                Unit
            }

            16 -> {
                // 搜索页删除用户内容
                val event = arg as DelUserContentEvent
                val fragment = target as SearchContentFragment

                // This is the search screen's handling of the same delete event, again bound to
                // the view lifecycle.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    fragment.onDelUserContent(event)
                }
                Unit
            }

            17 -> {
                val it = arg as NewsApi
                val news = target as News
                // The request carries the news id and objType. The call's result is returned as
                // invoke's result.
                it.checkCollection(CommonNewsIdReq(news.newsId, news.objType))
            }

            18 -> {
                // 观看激励广告
                val it = arg as View
                val fragment = target as AdRewardBlockAdsRetainFragment
                // A detached fragment returns here, before the analytics event and before any ad
                // request.
                val activity = fragment.activity ?: return Unit

                AnalyticsReporter.reportEvent("NoAD_Continue_Click")
                // A new BooleanRef, initially false, is created on each click. It is passed to the
                // listener together with the activity and fragment.
                val block = kotlin.jvm.internal.Ref.BooleanRef()
                AdManager.showRewardAd(
                    activity,
                    "Reward",
                    AdRewardBlockAdsRetainFragment.RewardAdListener2(activity, block, fragment)
                )
                Unit
            }

            19 -> {
                val it = arg as View
                // The event is reported before the target cast. aiReport then receives the value 2
                // as written.
                AnalyticsReporter.reportEvent("AI_Summary_Report_NoMatch")
                (target as AiSummaryReportDialogFragment)
                    .aiReport(2)
                Unit
            }

            20 -> {
                // 更新标题
                val title = arg as String
                val dialog = target as CommentListBottomDialog
                // If the binding or title view is null, the title update is skipped silently.
                dialog.binding?.title?.text = title
                Unit
            }

            21 -> {
                // 发送邮件
                val it = arg as View
                val fragment = target as ContactDialogFragment
                val context = fragment.requireContext()

                // ACTION_SENDTO with a mailto: URI limits the choice to apps that handle mailto
                // links.
                val intent = Intent(Intent.ACTION_SENDTO).apply {
                    data = Uri.parse("mailto:")
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                }

                // The subject resource is formatted with the app name as its argument.
                val subject = context.getString(
                    StringRes.App_Email_Subject,
                    context.getString(StringRes.App_Name)
                )

                val emails = arrayOf(context.getString(StringRes.App_EmailName))
                // Without a logged-in user, id and countryAdmin are null, and the text shows them
                // as "null".
                val user = UserManager.getUser()
                val id = user?.id
                val brand = Build.BRAND
                val model = Build.MODEL
                val version = Build.VERSION.RELEASE
                val cityName = CityLocator.getCityStateName()
                val countryAdmin = UserManager.getUser()?.lastCountry

                // The diagnostic line looks like "User:<id> <brand>_<model> Android <release>
                // <city> <country>". It is substituted into the email body resource.
                val msg = context.getString(
                    StringRes.App_Email_Content,
                    "User:$id ${brand}_$model Android $version $cityName $countryAdmin"
                )

                intent.putExtra(Intent.EXTRA_EMAIL, emails)
                intent.putExtra(Intent.EXTRA_TEXT, msg)
                intent.putExtra(Intent.EXTRA_SUBJECT, subject)

                // If no app resolves the intent, a toast is shown instead, since starting an
                // unresolvable intent would throw ActivityNotFoundException.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                } else {
                    showToastResource(StringRes.App_NoUseEmail)
                }
                // The dialog is dismissed in both cases. The state-loss variant avoids an
                // exception if state has already been saved.
                fragment.dismissAllowingStateLoss()
                Unit
            }

            22 -> {
                // 点击确认
                val view = arg as View
                val fragment = target as ImmersiveReadingTipDialogFragment

                val bundle = Bundle()
                bundle.putString("action", "confirm")
                // Only a listener registered under the key CommonDialog receives this bundle, with
                // action set to confirm.
                fragment.setFragmentResult("CommonDialog", bundle)
                fragment.dismissAllowingStateLoss()
                Unit
            }

            23 -> {
                // ShareDialog → LINE
                val it = arg as View
                val c = ShareItem.ITEM_LINE
                (target as ShareDialog).onShareItemSelected(c)
                Unit
            }

            24 -> {
                // ShareImageToDialog → Telegram
                val it = arg as View
                val ctrl = (target as ShareImageToDialog)
                    .shareController
                // If shareController is null, the click does nothing.
                ctrl?.invoke(ShareItem.ITEM_IMAGE_TELEGRAM)
                Unit
            }

            25 -> {
                // 打开订阅页
                val it = arg as View
                val f = target as VideoSubscriptionGuideDialogFragment
                // A detached dialog returns here. It reports nothing, opens nothing, and is not
                // dismissed.
                val activity = f.activity ?: return Unit

                AnalyticsReporter.reportEvent("SubscribePageA_Short_Blank_Click")
                // Short_Fullscreen is passed as the entry label for the subscription screen.
                ProductionActivity.Navigator.start(
                    activity,
                    "Short_Fullscreen"
                )
                f.dismissAllowingStateLoss()
                Unit
            }

            26 -> {
                // 关闭深链接弹窗
                val it = arg as View
                AnalyticsReporter.reportEvent("DeepLink_Dialog_Close")
                val popup = target as DeepLinkNewsPop
                // A new MainScope is created on each click. It is not tied to the popup's
                // lifecycle, so the delayed close runs on its own.
                MainScope().launch { popup.closeAfterDelay() }
                Unit
            }

            27 -> {
                val it = arg as View
                val dlg = target as ContactDialog
                // The callback runs before the dismissal. A null callback means the dialog only
                // closes.
                dlg.callback?.invoke()
                dlg.dismiss()
                Unit
            }

            28 -> {
                val it = arg as View
                (target as Function0<*>).invoke()
                Unit
            }

            else -> {
                // 选择引用链接
                val view = arg as View
                // This branch handles every kind not listed above and reports the click before
                // casting target to PostActivity.
                AnalyticsReporter.reportEvent("Post_ApplyLink_Click")
                val ctx = target as PostActivity
                // Opens PostQuoteActivity through the activity's quoteLauncher, not through a
                // plain startActivity call.
                ctx.quoteLauncher.launch(
                    Intent(ctx, PostQuoteActivity::class.java)
                )
                Unit
            }
        }
    }
}
