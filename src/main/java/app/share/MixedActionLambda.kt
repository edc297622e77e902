/*
 * Maps a callback argument onto one of nine actions held by target and arg. These are a plain-text
 * share, a collection request, push avatar loading, three bulk inserts on a given SQLite
 * connection, a dialog result, an election news search and an angry-emoji reaction. Each branch
 * casts its inputs where it uses them and keeps no state between calls.
 */
package app.share

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult

import com.telrenia.android.localnews.model.DockEmojiEnum
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.PushNews
import com.telrenia.android.localnews.network.req.CommonNewsIdReq
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import com.telrenia.android.localnews.ui.dialog.CommonSingleBtnDialog
import com.telrenia.android.localnews.ui.share.ShareAppActivity

import app.api.NewsApi
import app.comment2.ReplyViewHolder
import app.dispatch.ActionDispatcher
import app.holder.detail.NewsLastParagraphViewHolder
import app.news.db.DetailNewsReqDaoImpl
import app.news.db.FollowNewsDaoImpl
import app.news.db.TopicNewsDao
import com.telrenia.android.localnews.model.FollowNews
import com.telrenia.android.localnews.model.TopicNews
import app.push.NotificationHelper
import app.push3.PushTaskCallback
import com.telrenia.android.localnews.R
import app.share2.ShareHelper
import app.share2.ShareItem
import app.util2.showToastResource

import androidx.sqlite.SQLiteConnection as SqlConnection

import ui.ElectionPostViewModel

import app.news.view.ClickEventType

/**
 * Dispatches by kind like the other action lambdas; kinds 1 and 7 return the API result, all
 * others return Unit. Kind left out: 8 (a ReplyViewHolder click that clears backgrounds through
 * binding.replyView.layoutBinding): nothing in the tree constructs this class with 8, and that
 * view exists nowhere here.
 */
class MixedActionLambda(
    val kind: Int,
    val target: Any?,
    val arg: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val capture0 = target
        val capture1 = arg
        when (kind) {
            0 -> {
                val shareUrl = p1 as String
                val messageSubtitle =
                    (capture1 as ShareImageSource).getSubtitleFor(ShareItem.ITEM_MORE)
                capture0 as ShareAppActivity
                // A Throwable from building or starting the chooser is printed and answered with
                // the install toast.
                try {
                    val intent = Intent("android.intent.action.SEND")
                    intent.type = "text/plain"
                    intent.putExtra(
                        "android.intent.extra.TEXT",
                        ShareHelper.buildShareText(capture0, messageSubtitle, shareUrl)
                    )
                    // The chooser title is the App_Share string formatted with the app name.
                    capture0.startActivity(
                        Intent.createChooser(
                            intent,
                            capture0.getString(R.string.App_Share, capture0.getString(
                                R.string.App_Name
                            ))
                        )
                    )
                } catch (th: Throwable) {
                    th.printStackTrace()
                    showToastResource(R.string.App_Share_install)
                }
                return Unit
            }
            1 -> {
                val newsApi = p1 as NewsApi
                // Both ids are required by the request.
                return newsApi.addCollection(
                    CommonNewsIdReq(
                        capture0 as Long,
                        capture1 as Int
                    )
                )
            }
            2 -> {
                val bitmap = p1 as Bitmap?
                val taskCallback = capture1 as PushTaskCallback
                // A null bitmap starts a second load from the push news's orgImgUrl, which becomes
                // an empty string when the push news or its URL is null, with the dispatcher
                // wrapping taskCallback; a non-null bitmap goes straight to taskCallback.
                if (bitmap == null) {
                    val orgImgUrl = (capture0 as PushNews?)?.orgImgUrl ?: ""
                    val dispatcher = ActionDispatcher(taskCallback, 13)
                    NotificationHelper.loadAvatar(orgImgUrl, dispatcher as kotlin.jvm.functions.Function1<Bitmap?, Unit>)
                } else {
                    taskCallback.invoke(bitmap)
                }
                return Unit
            }
            3 -> {
                val connection = p1 as SqlConnection
                (capture0 as DetailNewsReqDaoImpl).entityAdapter.insert(
                    connection,
                    capture1 as List<com.telrenia.android.localnews.model.DetailNewsReqRecord>
                )
                return Unit
            }
            4 -> {
                val connection = p1 as SqlConnection
                (capture0 as FollowNewsDaoImpl).__insertionAdapterOfFollowNews.insert(
                    connection,
                    capture1 as ArrayList<FollowNews>
                )
                return Unit
            }
            5 -> {
                val connection = p1 as SqlConnection
                (capture0 as TopicNewsDao).__insertAdapterOfTopicNews.insert(
                    connection,
                    capture1 as ArrayList<TopicNews>
                )
                return Unit
            }
            6 -> {
                (p1 as View)
                val bundle = Bundle()
                // The bundle carries -1 under the key passed in arg; the result is set before the
                // dialog is dismissed, and the dialog's onDismissListener is cleared before
                // dismissAllowingStateLoss runs.
                bundle.putInt("result", -1)
                val dialog = capture0 as CommonSingleBtnDialog
                dialog.setFragmentResult(capture1 as String, bundle)
                dialog.onDismissListener = null
                dialog.dismissAllowingStateLoss()
                return Unit
            }
            7 -> {
                val newsApi2 = p1 as NewsApi
                val hashMap = HashMap<String, Any>()
                capture0 as ElectionPostViewModel
                hashMap["token"] = capture0.token
                // support_part is left out when arg is null rather than stored as null, and
                // refresh_mode is 0 on every request.
                if (capture1 != null) {
                    hashMap["support_part"] = capture1 as String
                }
                hashMap["refresh_mode"] = 0
                val result = newsApi2.searchElectionNews(hashMap)
                return result
            }
            else -> {
                val view4 = p1 as View
                capture0 as News
                // Every unmatched kind, 8 included, takes this ANGRY branch. The animation on
                // ivAngry and labelAngry plays unless the news already carries the ANGRY type and
                // isReAction is true, and onEmojiClicked runs either way.
                val wopwopEnumType = DockEmojiEnum.ANGRY
                val wopwopType = wopwopEnumType.type
                val isLiked = capture0.isLiked == wopwopType
                val isReAction = capture0.isReAction()
                val sameReaction =
                    isLiked && isReAction
                val newsLastParagraphViewHolder =
                    capture1 as NewsLastParagraphViewHolder
                if (!sameReaction) {
                    NewsLastParagraphViewHolder.playReactionAnimation(
                        newsLastParagraphViewHolder.binding.ivAngry,
                        newsLastParagraphViewHolder.binding.labelAngry
                    )
                }
                newsLastParagraphViewHolder.onEmojiClicked(wopwopEnumType, capture0)
                return Unit
            }
        }
    }
}
