/*
 * Dispatches a one-argument callback to a different action depending on caseIndex, casting owner
 * and arg to the types that case expects. The owner is the screen object that holds the state, arg
 * is the bound item, and param1 is the callback's own argument, used only by case 0. A caseIndex
 * with no branch does nothing, and a cast that does not match throws ClassCastException.
 */
package app.adapter

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.util.ContextUtils
import app.popup.MostCommentPop
import app.util2.AnalyticsReporter
import app.ui.binding.ItemNewsActionBinding
import adapter.FollowCityAdapter
import adapter.NoticeAdapter.ContentTypeKind
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.Notice
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import com.telrenia.android.localnews.ui.dialog.CommentListBottomDialog
import com.telrenia.android.localnews.ui.task.TaskActivity

/**
 * Click and callback actions shared by several screens, selected by [caseIndex].
 *
 * Left out: cases 2 (the comment input's expand, on views CommentInputBinding lacks), 5 (a notice
 * insert on FavorNewsDaoImpl, which holds no notice adapter), 6 (CustomReportDialogFragment's
 * sendReport and submitReport, which it lacks) and the comment-click default (on
 * CommentViewHolder members it lacks); nothing builds them.
 */
class ItemClickAction(
    private val caseIndex: Int,
    private val owner: Any?,
    private val arg: Any?
) : Function1<Any?, Unit> {

    override fun invoke(param1: Any?) {
        when (caseIndex) {
            0 -> {
                // Case 0 forwards the click view and notice to the holder's handler, tagged with
                // the MORE content kind.
                val holder = owner as NoticeHolder
                val v = param1 as View
                val notice = arg as Notice
                holder.onClickListener.invoke(v, notice, ContentTypeKind.MORE)
            }

            1 -> {
                val holder = owner as TaskActivity.RedeemViewHolder
                // With no goods selected, the click is ignored and the activity is never called.
                val goods = holder.selectedGoods ?: return
                val activity = arg as TaskActivity
                activity.onRedeemClick(goods)
            }

            3 -> {
                val adapter = owner as FollowCityAdapter
                // Setting dirty first marks the followed-city list as changed before the city is
                // moved out of currentCities.
                adapter.dirty = true
                val city = arg as FollowCityListItem
                adapter.currentCities.remove(city)
                // The event name is chosen from isRecommend before the next step clears that flag;
                // swapping the two steps would always report the followed-again event.
                if (city.isRecommend) {
                    AnalyticsReporter.reportEvent("ManageCities_RecommendedClick")
                } else {
                    AnalyticsReporter.reportEvent("ManageCities_FollowedAgainClick")
                }
                city.isRecommend = false
                // The callback gets the city with the flag already cleared and true, and the
                // full-list refresh happens only after it returns.
                adapter.onCitySelected?.invoke(city, true)
                adapter.notifyDataSetChanged()
            }

            4 -> {
                val b = owner as ItemNewsActionBinding
                val context = b.root.context
                val activity = ContextUtils.asActivity(context)
                // The dialog needs supportFragmentManager, so a context that does not resolve to a
                // FragmentActivity skips both the analytics event and the dialog.
                if (activity is FragmentActivity) {
                    AnalyticsReporter.reportEvent("Shorts_Comment_Click")
                    val news = arg as News
                    val comment = CommentListBottomDialog()
                    val bundle = Bundle()
                    bundle.putLong("newsId", news.newsId)
                    bundle.putInt("objType", news.objType)
                    bundle.putBoolean("soft", false)
                    // The arguments must be attached before show() so that the dialog can read
                    // newsId, objType and soft when it is created.
                    comment.arguments = bundle
                    comment.show(
                        activity.supportFragmentManager,
                        CommentListBottomDialog::class.java.toString()
                    )
                }
            }

            7 -> {
                val pop = owner as MostCommentPop
                val news = arg as News
                // The news item is opened first, and the analytics event reports its source as
                // "News".
                pop.openNews(news)
                AnalyticsReporter.reportEventWithParams("MostCommentPop_News_Click", "From", "News")
            }
        }
    }
}
