package app.adapter

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.sqlite.SQLiteConnection
import app.news.db.FavorNewsDaoImpl
import app.util.ContextUtils
import app.news.view.ClickEventType
import app.popup.MostCommentPop
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import app.ui.binding.CommentInputBinding
import app.ui.binding.ItemNewsActionBinding
import app.ui.binding.SearchInputBinding
import app.comment2.CommentViewHolder
import adapter.FollowCityAdapter
import adapter.NoticeAdapter.ContentTypeKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.Notice
import com.telrenia.android.localnews.network.rsp.FollowCityListItem
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.telrenia.android.localnews.ui.dialog.CommentListBottomDialog
import com.telrenia.android.localnews.ui.dialog.CustomReportDialogFragment
import com.telrenia.android.localnews.ui.dialog.NoticePermissionTipDialogFragment
import com.telrenia.android.localnews.ui.task.TaskActivity

/** Click and callback actions shared by several screens, selected by [caseIndex]. */
class ItemClickAction(
    private val caseIndex: Int,
    private val owner: Any?,
    private val arg: Any?
) : Function1<Any?, Unit> {

    /**
     * Each case casts owner, arg and param1 to fixed types; a mismatch for the given caseIndex
     * throws ClassCastException.
     */
    override fun invoke(param1: Any?) {
        when (caseIndex) {
            0 -> {
                val holder = owner as NoticeHolder
                val v = param1 as View
                val notice = arg as Notice
                holder.onClickLister.invoke(v, notice, ContentTypeKind.MORE)
            }

            1 -> {
                val holder = owner as TaskActivity.RedeemViewHolder
                // Does nothing while no goods are selected.
                val goods = holder.selectedGoods ?: return
                val activity = arg as TaskActivity
                activity.onRedeemClick(goods)
            }

            2 -> {
                owner as NewsCommentActivity
                val b = arg as CommentInputBinding
                // Expand the comment input to fill the available height
                val input = b.commentInput
                // Lifting maxHeight and zeroing minHeight lets the layout params below set the
                // input's size.
                input.maxHeight = Int.MAX_VALUE
                input.minHeight = 0
                val panel = b.inputPanel
                val panelParams = panel.layoutParams
                panelParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                panel.layoutParams = panelParams
                val inputParams = input.layoutParams
                inputParams.height = 0
                input.layoutParams = inputParams
                b.expandButton.visibility = View.GONE
                b.collapseButton.visibility = View.VISIBLE
            }

            3 -> {
                val adapter = owner as FollowCityAdapter
                // Marks the adapter as changed before the city list is edited.
                adapter.dirty = true
                val city = arg as FollowCityListItem
                adapter.currentCities.remove(city)
                // The event is chosen before isRecommend is cleared below; clearing first would
                // always report the followed-again event.
                if (city.isRecommend) {
                    AnalyticsReporter.reportEvent("ManageCities_RecommendedClick")
                } else {
                    AnalyticsReporter.reportEvent("ManageCities_FollowedAgainClick")
                }
                city.isRecommend = false
                // The true flag is passed for every city handled here, whether or not it was
                // recommended.
                adapter.onCitySelected?.invoke(city, true)
                // Full refresh, since the removal shifts positions.
                adapter.notifyDataSetChanged()
            }

            4 -> {
                val b = owner as ItemNewsActionBinding
                val context = b.root.context
                val activity = ContextUtils.asActivity(context)
                // When the context does not resolve to a FragmentActivity, the click does nothing
                // and no event is reported.
                if (activity is FragmentActivity) {
                    AnalyticsReporter.reportEvent("Shorts_Comment_Click")
                    val news = arg as News
                    val comment = CommentListBottomDialog()
                    val bundle = Bundle()
                    bundle.putLong("newsId", news.newsId)
                    bundle.putInt("objType", news.objType)
                    bundle.putBoolean("soft", false)
                    comment.arguments = bundle
                    comment.show(
                        activity.supportFragmentManager,
                        CommentListBottomDialog::class.java.toString()
                    )
                }
            }

            5 -> {
                val daoImpl = owner as FavorNewsDaoImpl
                val connection = param1 as SQLiteConnection
                val list = arg as ArrayList<Notice>
                // Inserts the whole list on the connection the caller supplies.
                daoImpl.__insertionAdapterOfNotice.insert(connection, list)
            }

            6 -> {
                val dialogFragment = owner as CustomReportDialogFragment
                val b = arg as SearchInputBinding
                if ("ai" == dialogFragment.reportSource) {
                    AnalyticsReporter.reportEvent("AI_Summary_Report_Custom_Confirm_Click")
                    // The report runs on Default and is not awaited, so the dialog closes before
                    // sending finishes; failures go to the shared exception handler.
                    CoroutineScope(Dispatchers.Default + NewsCoroutines.exceptionHandler).launch {
                        dialogFragment.sendReport(b)
                    }
                    // A failure to hide the keyboard is caught so dismissal and the tip dialog
                    // still happen.
                    try {
                        dialogFragment.hideKeyboard()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        e.message
                    }
                    // Allows dismissal even after the fragment state is saved.
                    dialogFragment.dismissAllowingStateLoss()
                    NoticePermissionTipDialogFragment().apply {
                        arguments = Bundle().apply { putInt("arg_type", 6) }
                    }.showDialog(dialogFragment.parentFragmentManager)
                } else {
                    // Other sources log a different event, carrying the source under "From".
                    AnalyticsReporter.reportEventWithParams(
                        "Sum_NoneInterested_OthersInputDialog_Confirm_Click",
                        "From",
                        dialogFragment.reportSource
                    )
                    CoroutineScope(Dispatchers.Default + NewsCoroutines.exceptionHandler).launch {
                        dialogFragment.submitReport(b)
                    }
                    try {
                        dialogFragment.hideKeyboard()
                    } catch (e: Throwable) {
                        e.printStackTrace()
                        e.message
                    }
                    dialogFragment.dismissAllowingStateLoss()
                    NoticePermissionTipDialogFragment().apply {
                        arguments = Bundle().apply { putInt("arg_type", 6) }
                    }.showDialog(dialogFragment.parentFragmentManager)
                }
            }

            7 -> {
                val pop = owner as MostCommentPop
                val news = arg as News
                pop.openNews(news)
                AnalyticsReporter.reportEventWithParams("MostCommentPop_News_Click", "From", "News")
            }

            else -> {
                // Covers every caseIndex other than 0 to 7.
                val v = param1 as View
                val holder = owner as CommentViewHolder
                val comment = arg as Comment
                val textView = holder.binding.content.expandableContent
                // Clears the highlight on both sections before the click is forwarded.
                textView?.sectionThree?.setBackgroundColor(Color.TRANSPARENT)
                textView?.sectionOne?.also { it.setBackgroundResource(0) }
                holder.onClickListener.invoke(v, comment, ClickEventType.CLICK_COMMENT)
            }
        }
    }
}
