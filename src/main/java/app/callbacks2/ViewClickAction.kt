/*
 * Packs nine click or callback behaviours into one function object that kind selects: sharing text
 * to LINE, redeeming task goods, handing an API error to apiErrorCoroutine, posting an empty
 * comment page, building a search request, opening the news list for a safety report cell,
 * forwarding two view holder clicks and reacting with the surprised emoji. The caller fixes target
 * and payload at construction and supplies arg at each invoke, and each branch casts all three to
 * its own types. Every branch returns Unit except kind 5, which returns the result of
 * searchUgcContent.
 */
package app.callbacks2

import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.model.DockEmojiEnum
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.maps.EventNewsListActivity
import com.telrenia.android.localnews.ui.maps.SafetyReportActivity
import com.telrenia.android.localnews.widget.SafetyReportGridView
import app.helper.MultiAdapter
import app.zalvevan.CrimeMapLabels
import com.telrenia.android.localnews.network.rsp.TaskPointsGoodsListRsp
import com.telrenia.android.localnews.ui.mycontent.UserReactionAndPostFragment
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.ui.task.TaskActivity
import app.api.NewsApi
import app.comment.CommentListViewModel
import app.news.view.ClickEventType
import app.holder.detail.NewsDetailViewHolder
import app.holder.detail.NewsLastParagraphViewHolder
import app.lang.EmptyItems
import app.lang.ListUtils
import app.mycontent.apiErrorCoroutine
import app.newsfeed.holder.OnClickViewHolder
import app.resource.StringRes
import app.search.SearchViewModel
import app.share.ShareImageSource
import app.share2.ShareHelper
import app.share2.ShareItem
import kotlin.Triple as Trio
import app.util2.showToastResource
import kotlinx.coroutines.launch

/**
 * Single callback that picks its behaviour from kind; target and payload are cast to the types
 * each branch expects, so a mismatched pairing fails with ClassCastException when invoked.
 *
 * Left out of the merged class (nothing in the tree builds it, and its body reaches members that
 * exist nowhere here): kind 0 (an election entry click on ElectionEntryBinding, which no layout or
 * class holds). Kind 6 (the safety report grid's cell) opens EventNewsListActivity through this
 * version's launcher, which takes no report year or month.
 */
class ViewClickAction(
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?
) : (Any?) -> Any? {

    /**
     * Kinds 2, 4 and 6 and the else branch ignore arg. Every kind outside 1 to 8, including 0 and
     * negative values, falls through to the surprised emoji branch.
     */
    override fun invoke(arg: Any?): Any? {
        return when (kind) {
            1 -> { // share text via LINE
                val shareText = arg as String
                val activity = target as ShareAppActivity
                val source = payload as ShareImageSource
                // The LINE subtitle from the image source is combined with the caller's text by
                // buildShareText to form the shared message.
                val token = source.getSubtitleFor(ShareItem.ITEM_LINE)
                try {
                    val intent = Intent("android.intent.action.SEND").apply {
                        // The explicit component sends the intent only to that app's picker
                        // activity. If nothing matches it, startActivity throws, and the catch
                        // below shows the install toast.
                        setClassName("jp.naver.line.android", "com.linecorp.line.share.common.view.FullPickerLaunchActivity")
                        type = "text/plain"
                        putExtra("android.intent.extra.TEXT", ShareHelper.buildShareText(activity, token, shareText))
                    }
                    activity.startActivity(intent)
                } catch (err: Throwable) {
                    err.printStackTrace()
                    showToastResource(StringRes.App_Share_install)
                }
                Unit
            }
            2 -> { // TaskActivity redeem
                val activity = target as TaskActivity
                val data = payload as TaskPointsGoodsListRsp
                activity.onRedeemClick(data)
                Unit
            }
            3 -> { // UserReactionAndPostFragment error
                val throwable = arg as Throwable
                val fragment = target as UserReactionAndPostFragment
                // Only the Function2 shape is checked here. The generic cast inside the coroutine
                // cannot check parameter types, so a mismatch only shows when the callback is
                // called.
                val callback = payload as Function2<*, *, *>
                @Suppress("UNCHECKED_CAST")
                fragment.lifecycleScope.launch {
                    fragment.apiErrorCoroutine(throwable, callback as (Int?, News?) -> Unit)
                }
                Unit
            }
            4 -> { // CommentListViewModel error
                val params = target as HashMap<*, *>
                // page_no is expected as a String: a missing key gives page 1, and "3" gives 3. A
                // non-numeric string throws NumberFormatException.
                val pageNo = (params["page_no"] as String?)?.toInt() ?: 1
                val viewModel = payload as CommentListViewModel
                // postValue hands the observer the current hasMore, an empty list built from
                // EmptyItems.INSTANCE and the page number, and can be called off the main thread.
                viewModel.commentListLiveData.postValue(
                    Trio(viewModel.hasMore, ListUtils.toMutableList(EmptyItems.INSTANCE), pageNo)
                )
                viewModel.loading = false
                Unit
            }
            5 -> { // SearchViewModel request body builder
                val newsApi = arg as NewsApi
                val view = target as SearchViewModel
                val keyword = payload as String
                // An absent or empty nextToken counts as a fresh search and sends refresh_mode 0.
                // A token such as "abc" continues paging with refresh_mode 1.
                val isRefresh = view.nextToken.isNullOrEmpty()
                val bodyMap = HashMap<String, Any?>().apply {
                    put("token", view.nextToken)
                    put("keyword", keyword)
                    put("refresh_mode", when {
                        !isRefresh -> 1
                        else -> 0
                    })
                }
                // On a fresh search the token entry is present with a null value rather than left
                // out.
                newsApi.searchUgcContent(bodyMap as HashMap<String, Any>)
            }
            6 -> { // report grid item click
                val holder = target as SafetyReportGridView.ReportViewHolder
                // A cell with no report does nothing.
                val report = holder.report ?: return Unit
                val view = payload as SafetyReportGridView
                // A cell whose count is 0 only shows a toast and opens nothing.
                if (report.count == 0) {
                    showToastResource(StringRes.App_Map_ReportToast)
                    return Unit
                }
                val labelRes = CrimeMapLabels.topCategoryLabels[report.topCategory] ?: 0
                // A category with no label entry, or one mapped to 0, uses the raw topCategory
                // text as its name. The launch below also passes the grid's reportType and city,
                // an empty string, and cityScope 1 whenever the grid's context is not a
                // SafetyReportActivity.
                val topName = if (labelRes == 0) report.topCategory else view.context.getString(labelRes)
                // Scene 1 and the report screen's city scope, as the safety map's "more" passes
                // them (GUESS: the other version's launcher took neither).
                EventNewsListActivity.Launcher.launch(
                    view.context,
                    MultiAdapter.joinWithNumber(report.count, topName, " "),
                    1,
                    view.reportType,
                    report.topCategoryKey,
                    "",
                    view.city.iso,
                    view.city.stateNameAscii,
                    view.city.cityNameAscii,
                    view.city.serviceCityId,
                    (view.context as? SafetyReportActivity)?.cityScope ?: 1
                )
                Unit
            }
            7 -> { // OnClickViewHolder click
                val view = arg as View
                val holder = target as OnClickViewHolder
                val toolName = payload as String
                // Forwards the clicked view and the tool name bound at construction to the
                // holder's listener.
                holder.onClickListener.invoke(view, toolName)
                Unit
            }
            8 -> { // news detail click
                val view = arg as View
                val viewHolder = target as NewsDetailViewHolder
                val news = payload as News
                // The holder is rebound with news before its listener receives DETAIL_CLICK_NEWS.
                viewHolder.bindStatus(news)
                viewHolder.onClickLister.invoke(view, news, ClickEventType.DETAIL_CLICK_NEWS)
                Unit
            }
            else -> { // surprised emoji click
                val news = target as News
                val emoji = DockEmojiEnum.SURPRISED
                val viewHolder = payload as NewsLastParagraphViewHolder
                // The animation is skipped only when the news already carries a surprised
                // reaction, for example on a second tap.
                val alreadyReacted = news.isLiked == emoji.type && news.isReAction()
                if (!alreadyReacted) {
                    NewsLastParagraphViewHolder.playReactionAnimation(
                        viewHolder.binding.ivSurprise,
                        viewHolder.binding.labelSurprise
                    )
                }
                // onEmojiClicked runs on every tap, whether or not the animation played.
                viewHolder.onEmojiClicked(emoji, news)
                Unit
            }
        }
    }
}
