/*
 * Routes a single callback to one of several actions, chosen by the constructor's kind. The
 * actions are click handling, a LiveData update, a database insert, a permission prompt, a picture
 * picker, a report or delete dialog, and a tag follow toggle. Each branch casts target and
 * payload, and sometimes input, to the types its action needs, then does its work and returns
 * Unit. Kinds 0 through 11 each have a branch, and every other value falls to the last one. The
 * only state is the three constructor fields, so one instance always performs the same action.
 */
package app.callbacks2

import android.content.Context
import android.view.View
import kotlinx.coroutines.CoroutineScope
import androidx.lifecycle.LiveData
import app.api.UserManager
import app.comment2.CommentHeaderViewHolder
import app.follow.NewsTagRepository
import app.holder.detail.NewsLastParagraphViewHolder
import app.lang.ListUtils
import app.news.db.LocalPushDaoImpl
import app.news.db.NewsDaoImpl
import app.news.db.PushConfigDaoImpl
import app.news.db.SearchVideoNewsDao_Impl
import app.newsfeed.holder.FollowTagViewHolder
import app.newsfeed.holder.TagFollowTask
import app.ui.binding.FsiPermissionDialogBinding
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines
import app.util2.PermissionUtils
import com.telrenia.android.localnews.model.ElectionPostContent
import com.telrenia.android.localnews.model.LocalPush
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.model.SearchVideoNews
import callback2.ClickCallback
import androidx.fragment.app.FragmentActivity
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.ext.PairMediatorLiveData
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.ui.dialog.DelUserContentDialog
import com.telrenia.android.localnews.ui.dialog.FsiPermissionDialog
import com.telrenia.android.localnews.ui.mycontent.UserReactionAndPostFragment
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.widget.LikeShareView
import com.telrenia.android.localnews.widget.NewListItemTopView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.news.view.ClickEventType
import androidx.sqlite.SQLiteConnection

/**
 * Shared callback: [kind] selects which click or database action runs on [target] with [payload].
 */
class ClickHandler(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : Function1<Any?, Any?> {

    /**
     * The meaning of input depends on kind: a View for 0, 11 and the fallback, a SQLiteConnection
     * for 3 to 6, and an arbitrary value for 1; the other kinds ignore it. A target, payload or
     * input of the wrong type makes the cast throw before any work is done.
     */
    override fun invoke(input: Any?): Any? {
        when (kind) {
            0 -> {
                val targetVar = target as ElectionPostViewHolder
                // The faction passed on comes from the payload's supportEnum, so the same holder
                // can report different factions depending on which content it was built with.
                targetVar.onClickLister(input as View, (payload as ElectionPostContent).supportEnum, ClickEventType.CLICK_ELECTION_DISCUSS_FACTION)
                return Unit
            }
            1 -> {
                val targetVar = target as PairMediatorLiveData<Any, Any>
                // The payload's value is read at call time and may be null; for example, input "a"
                // with the payload holding 5 sets Pair("a", 5).
                targetVar.value = Pair(input, (payload as LiveData<Any>).value)
                return Unit
            }
            2 -> {
                val targetVar = target as UserReactionAndPostFragment.UserContentHolder
                val userContent = targetVar.userContent
                // With no userContent bound, the click is ignored and nothing is reported.
                if (userContent != null) {
                    val objType = userContent.objType
                    // The analytics code is "1" for Post, "2" for Discuss and "4" for Video; New
                    // and every unlisted type both report "0".
                    val emptyStr = if (objType != ObjTypeEnum.New.type) {
                        if (objType == ObjTypeEnum.Post.type) {
                            "1"
                        } else if (objType == ObjTypeEnum.Discuss.type) {
                            "2"
                        } else if (objType == ObjTypeEnum.Video.type) {
                            "4"
                        } else {
                            "0"
                        }
                    } else {
                        "0"
                    }
                    AnalyticsReporter.reportEventWithParams("Me_CommentContent_Click", "ObjType", emptyStr)
                    // The payload must be the owning fragment, which performs the actual
                    // navigation for the comment card.
                    UserReactionAndPostFragment.handleCardClick(payload as UserReactionAndPostFragment, userContent, UserReactionAndPostFragment.CardSource.CARD_COMMENT)
                }
                return Unit
            }
            3 -> {
                val targetVar = target as LocalPushDaoImpl
                // Kinds 3 to 6 share one shape: the connection arrives as input and the row or
                // rows as payload.
                targetVar.__insertAdapterOfLocalPush.insert(input as SQLiteConnection, payload as LocalPush)
                return Unit
            }
            4 -> {
                val targetVar = target as NewsDaoImpl
                targetVar.insertAdapter.insert(input as SQLiteConnection, payload as News)
                return Unit
            }
            5 -> {
                val targetVar = target as PushConfigDaoImpl
                // This adapter receives a whole Iterable of PushConfig rather than a single row.
                targetVar.findByTypeAndCount.insert(input as SQLiteConnection, payload as Iterable<PushConfig>)
                return Unit
            }
            6 -> {
                val targetVar = target as SearchVideoNewsDao_Impl
                // The payload must be an ArrayList specifically, not just any list, or the cast
                // throws.
                targetVar.insertAdapter.insert(input as SQLiteConnection, payload as ArrayList<SearchVideoNews>)
                return Unit
            }
            7 -> {
                val binding = target as FsiPermissionDialogBinding
                val secondCheckVisibility = binding.clSecondCheck.visibility
                val visibilityConst = 0
                // Zero is View.VISIBLE, so this branch runs only while the second-check layout is
                // invisible or gone; while it is visible the click does nothing.
                if (secondCheckVisibility != visibilityConst) {
                    val dialog = payload as FsiPermissionDialog
                    AnalyticsReporter.reportEventWithParams("FullScreen_Permission_Click", "location", dialog.location)
                    // While showPending is true, only the analytics event fires. Otherwise
                    // dismissPending is set even when the context is null and settings could not
                    // be opened.
                    if (!dialog.showPending) {
                        val ctx = dialog.context
                        if (ctx != null) {
                            PermissionUtils.openFullScreenSettings(ctx)
                        }
                        dialog.dismissPending = true
                    }
                }
                return Unit
            }
            8 -> {
                val holder = target as PostActivity.PicViewHolder
                // Only an empty slot, with no imageUri, opens the picker; tapping an existing
                // picture does nothing here.
                if (holder.imageUri == null) {
                    val activity = payload as PostActivity
                    AnalyticsReporter.reportEvent("Post_AddPicture_Click")
                    // The launcher gets the submitting flag together with a new ArrayList built
                    // from the adapter's uris, so the picker receives its own list rather than the
                    // adapter's.
                    Pair(activity.isSubmitting, ArrayList(ListUtils.copyList(activity.picAdapter.uris))).let {
                        activity.picLauncher.launch(it)
                    }
                }
                return Unit
            }
            9 -> {
                val targetLikeView = target as NewListItemTopView
                val targetNews = targetLikeView.news
                if (targetNews != null) {
                    // A logged-out user becomes id 0L, which matches no real author, so the report
                    // path is taken.
                    val onUserId = UserManager.getUser()?.id ?: 0L
                    val payloadContext = payload as Context
                    val postId = targetNews.realPostContent?.userId
                    val electionId = targetNews.realElectionContent?.userId
                    // The report dialog shows unless the current user authored the post or the
                    // election content, and a null author counts as not theirs. For example, user
                    // 7 viewing a post by user 7 gets the delete dialog, while a logged-out user
                    // viewing the same post gets the report dialog.
                    if (((postId == null) || postId != onUserId) && ((electionId == null) || electionId != onUserId)) {
                        LikeShareView.LikeShareHelper.showReportDialogWithCallback(payloadContext, targetNews, "NewsList", targetLikeView.onItemClick as ClickCallback<Int, FragmentActivity, News?, Unit>?)
                    } else {
                        // The text passed to the delete dialog is the post text, then the election
                        // text, then an empty string.
                        val content = targetNews.realPostContent?.content ?: targetNews.realElectionContent?.content ?: ""
                        val fm = LikeShareView.LikeShareHelper.findFragmentManager(payloadContext)
                        // If no FragmentManager can be found for the payload context, no dialog is
                        // shown.
                        if (fm != null) {
                            val dialog = DelUserContentDialog(targetNews.newsId, targetNews.objType, content)
                            dialog.showDialog(fm)
                        }
                    }
                }
                return Unit
            }
            10 -> {
                val holder = target as FollowTagViewHolder
                val eventName = holder.event
                AnalyticsReporter.reportEventWithVarArgs("NewsTag_Click", "Type", "News", "From", eventName)
                val tagName = payload as String
                val tags = ArrayList<String>()
                tags.add(tagName)
                // The follow state is read before the background task starts, and the same value
                // is given to both the task and the UI update below.
                val isFollowing = NewsTagRepository.containsTag(tagName)

                val dispatcher = Dispatchers.IO
                val scope = CoroutineScope(dispatcher + NewsCoroutines.exceptionHandler)
                // Launches the follow task with default context and start arguments
                scope.launch(block = { TagFollowTask(tags, isFollowing, holder).run() })
                // The holder flips to the opposite state right away, without waiting for the task;
                // the new scope is not tied to the holder, so the task keeps running after the
                // view goes away.
                holder.updateFollowState(!isFollowing)
                return Unit
            }
            11 -> {
                val view = input as View
                val targetHeader = target as CommentHeaderViewHolder
                val listener = targetHeader.onClickLister
                // The payload must be the Comment this header belongs to.
                listener.invoke(view, payload as Comment, ClickEventType.CLICK_COMMENT_MORE_HINT)
                return Unit
            }
            else -> {
                // Any kind outside 0 to 11, negatives included, lands here.
                val btn = target as NewsLastParagraphViewHolder
                val view = input as View
                val eventType = ClickEventType.DETAIL_CLICK_ORIGIN_LINK
                val link = payload as String
                btn.onClickListener.invoke(view, link, eventType)
                return Unit
            }
        }
    }
}
