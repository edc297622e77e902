/*
 * Routes clicks from two lists through one callback: invoke casts its arguments by kind, sending
 * kind 0 with a ClickEventType to root and any other kind with a Boolean to reply. root works on
 * the activity's replyDialog, objType, newsId, news, adapter and fragment manager, opening dialogs
 * or another screen for each click. reply hands a media item to the fragment's view model.
 */
package app.comment

import android.content.Intent
import android.os.Bundle
import android.view.View
import callback2.ClickCallback
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import com.telrenia.android.localnews.ui.comment.RepliesListActivity
import com.telrenia.android.localnews.ui.dialog.CommentMenuDialog
import com.telrenia.android.localnews.ui.dialog.DelCommentDialog
import com.telrenia.android.localnews.ui.settings.discovery.MediaFragment
import com.telrenia.android.localnews.ui.user.UserHomePageActivity
import app.news.view.ClickEventType

/**
 * Click callback shared by the reply list of [RepliesListActivity] and the media list of
 * [MediaFragment]. [host] is the activity or fragment; [kind] selects which branch runs.
 */
class ReplyActionHandler(
    private val host: Any,
    private val kind: Int,
) : ClickCallback<View, Any, Any, Unit> {

    /**
     * A host, item or type that does not fit kind throws ClassCastException; kind 0 with a Boolean
     * type fails already at the ClickEventType cast.
     */
    override fun invoke(view: View, item: Any, type: Any) {
        when (kind) {
            KIND_ROOT -> root(item, type as ClickEventType)
            else -> reply(item as NewsMediaV2, type as Boolean)
        }
    }

    private fun root(item: Any, type: ClickEventType) {
        val activity = host as RepliesListActivity
        when (type) {
            // The rows name these clicks otherwise: the comment row's tap (CLICK_COMMENT), a
            // reply's reply button (CLICK_COMMENT_REPLY), menu (CLICK_COMMENT_MENU) and author
            // (CLICK_COMMENT_PROFILE, CLICK_USER); each is handled with the branch of its meaning.
            ClickEventType.COMMENT_OPERATION, ClickEventType.CLICK_COMMENT -> {
                if (item is Comment) {
                    // A null replyDialog makes the tap do nothing. This call passes six arguments,
                    // without the extra reply id given in the reply branch.
                    activity.replyDialog?.show(
                        activity.objType,
                        activity.newsId,
                        item.id,
                        item.content,
                        item.userName,
                        item.userId,
                    )
                } else if (item is ReplyComment) {
                    // A reply row's tap answers that reply (the screen taps the row it was opened for).
                    root(item, ClickEventType.COMMENT_REPLY)
                }
            }

            ClickEventType.CLICK_AVATAR, ClickEventType.CLICK_COMMENT_PROFILE, ClickEventType.CLICK_USER -> {
                // Comment and ReplyComment are separate types, so their fields are read in
                // separate branches; any other item ends the click here.
                val userId: Long
                val userName: String
                if (item is Comment) {
                    userId = item.userId
                    userName = item.userName
                } else if (item is ReplyComment) {
                    userId = item.userId
                    userName = item.userName
                } else {
                    return
                }
                val source = activity.commentEventName()
                // Only a positive id opens the profile; an id of 0 or below leaves the click
                // without effect, though the event name was already fetched.
                if (userId > 0) {
                    val intent = Intent(activity, UserHomePageActivity::class.java)
                    intent.putExtra("EX_KEY_USER_ID", userId)
                    intent.putExtra("EX_KEY_USER_NAME", userName)
                    intent.putExtra("EX_KEY_FROM_EVENT_STR", source)
                    activity.startActivity(intent)
                }
            }

            ClickEventType.OPERATION_DELETE, ClickEventType.CLICK_COMMENT_MENU -> {
                // Only reply rows react to delete or menu clicks; a Comment item falls through
                // with no action.
                if (item is ReplyComment) {
                    // isSelf() of 1 leads to the delete dialog; any other value opens the menu
                    // dialog.
                    if (item.isSelf() == 1) {
                        // Without a loaded news item no delete dialog can be built, so the click
                        // is dropped.
                        activity.news?.let { news ->
                            DelCommentDialog(
                                activity.objType,
                                news,
                                item.commentId,
                                item.id,
                                item.content,
                            ).showDialog(activity.supportFragmentManager)
                        }
                    } else {
                        // The menu's bundle carries only the author's id, name and the
                        // from_comment flag; the reply itself is left on activity.replyComment.
                        activity.replyComment = item
                        val fragmentManager = activity.supportFragmentManager
                        val dialog = CommentMenuDialog()
                        val bundle = Bundle()
                        bundle.putLong("user_id", item.userId)
                        bundle.putString("user_name", item.userName)
                        bundle.putBoolean("from_comment", true)
                        dialog.arguments = bundle
                        dialog.showDialog(fragmentManager)
                    }
                }
            }

            ClickEventType.AUTHOR_EXPANDED -> {
                if (item is ReplyComment) {
                    // notifyDataSetChanged rebinds every row, not just the tapped one, after
                    // referUserId is added.
                    activity.adapter.expandedUserIds.add(item.referUserId)
                    activity.adapter.notifyDataSetChanged()
                }
            }

            ClickEventType.COMMENT_REPLY, ClickEventType.CLICK_COMMENT_REPLY -> {
                if (item is ReplyComment) {
                    // Here commentId takes the place the comment branch gives to the comment's id,
                    // and the reply's own id follows as the last argument.
                    activity.replyDialog?.let { menu ->
                        menu.show(
                            activity.objType,
                            activity.newsId,
                            item.commentId,
                            item.content,
                            item.userName,
                            item.userId,
                            item.id,
                        )
                    }
                }
            }

            else -> Unit
        }
    }

    /**
     * isFollow is ignored; the item's current followStatus is passed with the constant 3 to
     * markMediaFollow.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun reply(item: NewsMediaV2, isFollow: Boolean) {
        (host as MediaFragment).viewModel2.markMediaFollow(
            item,
            item.followStatus,
            3,
        )
    }

    companion object {
        const val KIND_ROOT: Int = 0
    }
}
