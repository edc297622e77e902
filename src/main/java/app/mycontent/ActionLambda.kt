/*
 * Turns one of several UI, database and network actions into a single Function1 value, choosing
 * the action by an integer kind fixed at construction. Each call reads kind, casts target and arg
 * to the types that branch expects, and passes p1, the argument given at call time, to the
 * branches that use it. Branches return whatever their last call returns, or Unit. The object
 * holds no state beyond its three constructor values, so it can be invoked repeatedly.
 */
package app.mycontent

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.view.View

import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope

import app.api.NewsApi
import app.comment2.ReplyViewHolder
import app.holder.detail.NewsLastParagraphViewHolder
import app.holder.detail.ParagraphViewHolder
import app.news.db.PopRecommendNewsDaoImpl
import app.resource.StringRes
import app.ui.binding.EditFormBinding
import app.util2.AnalyticsReporter
import app.util2.JobCancelObserver

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.model.PopRecommendShowNews
import com.telrenia.android.localnews.network.req.CommonNewsIdReq
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import com.telrenia.android.localnews.ui.dialog.CommonTitleBtnDialog
import com.telrenia.android.localnews.ui.dialog.DelCommentDialog
import com.telrenia.android.localnews.ui.dialog.SearchCityNoFindDialog
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity
import com.telrenia.android.localnews.ui.mycontent.UserReactionAndPostFragment

import kotlinx.coroutines.launch

import app.news.view.ClickEventType
import androidx.sqlite.SQLiteConnection as SqlConnection
import ui.ElectionPostViewModel

/**
 * Dispatches on kind. Target and arg hold the values each branch needs and are cast to that
 * branch's types, so pairing a kind with the wrong values throws ClassCastException.
 *
 * Kinds left out (nothing in the tree constructs them, and their bodies reach members that exist
 * nowhere in the tree): 0 (a fragment error callback through NewsApiErrorCoroutine) and 8 (a
 * user click through ReplyViewHolder.onClickListener).
 */
internal class ActionLambda(
    private val kind: Int,
    private val target: Any?,
    private val arg: Any?,
) : Function1<Any?, Any?> {
    /**
     * The when has no guard on kind: any value not matched below, including 0 and 8, falls into
     * the else branch and is cast as a NewsLastParagraphViewHolder call.
     */
    override fun invoke(p1: Any?): Any? =
        when (kind) {
            // target must be a Long news id and arg an Int; p1 must be the NewsApi instance the
            // caller supplies.
            1 -> (p1 as NewsApi).cancelCollection(
                CommonNewsIdReq(target as Long, arg as Int),
            )
            2 -> {
                val coroutineScope = arg as JobCancelObserver
                (target as Lifecycle).removeObserver(coroutineScope)
            }
            // p1 is the open SQLite connection passed in at call time, so the insert runs on
            // whatever connection the caller holds.
            3 -> (target as PopRecommendNewsDaoImpl).__insertionAdapterOfPopRecommendShowNews.insert(
                p1 as SqlConnection,
                arg as PopRecommendShowNews,
            )
            // Publishes a result of -1 under the request key in arg, then closes the dialog.
            4 -> {
                (target as CommonTitleBtnDialog).setFragmentResult(
                    arg as String,
                    Bundle().apply {
                        putInt("result", -1)
                    },
                )
                // The dismiss listener is cleared before dismissing, so this dismissal cannot
                // reach it through that field.
                target.onDismissListener = null
                target.dismissAllowingStateLoss()
            }
            // Builds a delete-confirmation dialog keyed by target and shows it with the fragment
            // manager of the DelCommentDialog's parent.
            5 -> CommonTitleBtnDialog.Factory.newInstance(
                StringRes.App_Comment_delete,
                StringRes.App_Comment_Suredelete,
                0,
                12,
                target as String,
            ).showDialog((arg as DelCommentDialog).parentFragmentManager)
            6 -> {
                // Reported on every submit click, even when validation below rejects the input.
                AnalyticsReporter.reportEvent("Citynofind_Feedback_Submit_Click")
                val editFormBinding = target as EditFormBinding
                // Null text becomes "" and whitespace is trimmed, so a field holding only spaces
                // counts as empty.
                val searchCityStr = editFormBinding.firstInput.text?.toString()?.trim() ?: ""
                val feedBackStr = editFormBinding.secondInput.text?.toString()?.trim() ?: ""
                val phoneNumStr = editFormBinding.thirdInput.text?.toString()?.trim() ?: ""
                // Only feedback is required; city and phone may be empty. With empty feedback
                // nothing is sent and the dialog stays open.
                if (feedBackStr.isNotEmpty()) {
                    val searchCityNoFindDialog = arg as SearchCityNoFindDialog
                    searchCityNoFindDialog.onSubmit?.invoke(searchCityStr, feedBackStr, phoneNumStr)
                    editFormBinding.firstInput.setText("")
                    editFormBinding.secondInput.setText("")
                    editFormBinding.thirdInput.setText("")
                    // The three fields are cleared before dismissal, so a reused binding starts
                    // blank.
                    searchCityNoFindDialog.dismissAllowingStateLoss()
                }
                Unit
            }
            7 -> {
                val api: NewsApi = p1 as NewsApi
                val params = HashMap<String, Any>()
                params["token"] = (target as ElectionPostViewModel).token
                // A null state leaves out support_part entirely instead of sending an empty value.
                val state = arg as String?
                if (state != null) {
                    params["support_part"] = state
                }
                params["refresh_mode"] = 1
                api.searchElectionNews(params)
            }
            9 -> {
                val news = target as News
                // Video news is skipped unless its videoId equals "youtube" ignoring case, so
                // "YouTube" still opens the image viewer.
                if (news.isVideoNews && !news.videoId.equals("youtube", true)) {
                    Unit
                } else {
                    (arg as ParagraphViewHolder).let { holder ->
                        (holder.binding.newsImage.drawable as? LayerDrawable)?.let {
                            // Every BitmapDrawable layer is cached under the same key, built from
                            // the holder's context and "_0". If the image is not a LayerDrawable,
                            // nothing is cached but the click still fires.
                            for (i in 0 until it.numberOfLayers) {
                                val drawable = it.getDrawable(i)
                                if (drawable is BitmapDrawable) {
                                    val bitmap = drawable.bitmap
                                    ImageViewerActivity.putCache(
                                        "${holder.context}_0",
                                        bitmap,
                                    )
                                }
                            }
                        }
                        holder.onClickListener(p1 as View, news, ClickEventType.DETAIL_CLICK_VIEW_BIG_IMAGE)
                    }
                }
            }
            else -> (target as NewsLastParagraphViewHolder)
                .onClickListener(
                    p1 as View,
                    (arg as ParagraphModel.NewsLastParagraph).news,
                    ClickEventType.CLICK_NEW_LIST_COMMENT,
                )
        }
}
