/*
 * Turns one callback argument p1 into an action against two captured values. The actions are a
 * Messenger share, a coroutine launch, a short-video search, interest deselection,
 * permission-dialog dismissal, click forwarding to view-holder listeners, a notification switch
 * reset, a happy-emoji reaction and a video launch. Each branch casts p1, target and arg itself
 * and returns at its own end, so no state survives between calls and nothing is shared across
 * kinds. Kinds 0, 3, 4, 8 and 11 run checks of their own before acting; the others forward
 * straight to a listener, API or activity method.
 */
package app.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.facebook.share.model.ShareHashtag
import com.facebook.share.model.ShareLinkContent
import com.telrenia.android.localnews.model.DockEmojiEnum
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.launch
import com.telrenia.android.localnews.network.rsp.NewsCategory
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import com.telrenia.android.localnews.ui.dialog.FsiPermissionDialog
import com.telrenia.android.localnews.ui.mycontent.UserReactionAndPostFragment
import com.telrenia.android.localnews.ui.mycontent.electionErrorCallback
import com.telrenia.android.localnews.ui.post.PostActivity
import com.telrenia.android.localnews.ui.push.MorningNightPaperActivity
import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.ui.video.VideoDetailActivity

import adapter.PreferenceCheckAdapter

import app.api.NewsApi
import app.comment2.ReplyViewHolder
import app.holder.detail.NewsLastParagraphViewHolder
import app.newsdetail.adapter.RelatedAiNewsAdapter
import app.newsfeed.holder.NewsItemViewHolder
import com.telrenia.android.localnews.R
import app.search.SearchViewModel
import app.share2.FacebookShareHolder
import app.share2.ShareHelper
import app.share2.ShareItem
import app.util2.AnalyticsReporter
import app.util2.showToast
import app.util2.showToastResource

import app.ui.binding.FsiPermissionDialogBinding
import app.ui.binding.SettingsNoticeBinding

import app.news.view.ClickEventType

/**
 * One invoke serves eleven click and load handlers chosen by kind; target and arg are cast per
 * branch, so a wrong pair for a kind throws ClassCastException. Only kind 2 returns something
 * other than Unit. Kind left out: 6 (PostActivity.SubjectHolder's remove click: subjectAdapter,
 * selectedSubjectAdapter): nothing in the tree constructs this class with 6, and those members
 * exist nowhere here.
 */
class ClickActionLambda(
    val kind: Int,
    val target: Any?,
    val arg: Any?
) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val capture0 = target
        val capture1 = arg
        when (kind) {
            0 -> {
                // Kind 0 needs target to be a ShareAppActivity and p1 the share URL; arg is cast
                // to ShareImageSource only after Messenger is found, so a wrong arg goes unnoticed
                // when Messenger is absent.
                val shareUrl = p1 as String
                capture0 as ShareAppActivity
                val intent = Intent()
                intent.action = "android.intent.action.SEND"
                intent.type = "*/*"
                intent.putExtra("android.intent.extra.TITLE", capture0.getString(R.string.App_Name))
                intent.putExtra("android.intent.extra.TEXT", capture0.getString(R.string.App_Name))
                intent.addFlags(1)
                // The probe intent is never started; it is built only to list the activities that
                // accept a send.
                val queryIntentActivities =
                    capture0.packageManager.queryIntentActivities(intent, 0)
                val iterator = queryIntentActivities.iterator()
                var messengerApp: Any? = null
                // Look for Facebook Messenger among the apps that accept the share intent.
                loop@ while (true) {
                    if (!iterator.hasNext()) break
                    val next = iterator.next()
                    val packageName = next.activityInfo.packageName
                    // The test is a case-sensitive substring match on the package name, and the
                    // loop stops at the first hit; for handlers [com.example.mail,
                    // com.facebook.orca] the second is picked.
                    val isMessenger = packageName.contains("com.facebook.orca", ignoreCase = false)
                    if (isMessenger) {
                        messengerApp = next
                        break
                    }
                }
                if (messengerApp != null) {
                    val messageSubtitle =
                        (capture1 as ShareImageSource).getSubtitleFor(ShareItem.ITEM_FACEBOOK_MESSENGER)
                    val requestCode = q9.a_2.i
                    val dialog = q9.a_2(capture0, requestCode)
                    com.facebook.internal.e_2.b.a(requestCode, p9.i_2(requestCode))
                    dialog.d(FacebookShareHolder.helper, androidx.work.j_2())
                    // The link builder gets Uri.parse(shareUrl), and the hashtag builder gets the
                    // text ShareHelper.buildShareText makes from the activity, the Messenger
                    // subtitle and the URL; the hashtag is wrapped into the link content before it
                    // is handed on.
                    val linkBuilder = ShareLinkContent.Builder()
                    linkBuilder.a = Uri.parse(shareUrl)
                    val hashtagBuilder = ShareHashtag.Builder()
                    hashtagBuilder.a = ShareHelper.buildShareText(capture0, messageSubtitle, shareUrl)
                    linkBuilder.f = ShareHashtag(hashtagBuilder)
                    val shareLinkContent = ShareLinkContent(linkBuilder)
                    dialog.f = true
                    dialog.f(shareLinkContent, com.facebook.internal.l_2.e)
                } else {
                    // Without a Messenger handler nothing is shared and only the install toast
                    // shows.
                    showToastResource(R.string.App_Share_install)
                }
                return Unit
            }
            1 -> {
                val throwable = p1 as Throwable?
                capture0 as UserReactionAndPostFragment
                // The throwable may be null; arg must be a Function2 of (Throwable?, Any?) and is
                // handed on with the fragment's lifecycleScope.
                // ElectionErrorCallback is the compiler's coroutine of the fragment's
                // electionErrorCallback, which the launch runs directly.
                @Suppress("UNCHECKED_CAST")
                capture0.lifecycleScope.launch {
                    // arg is cast inside the launched block, so a wrong arg fails when the
                    // coroutine runs, not when invoke returns; the launch belongs to the
                    // fragment's lifecycleScope and ends with it.
                    capture0.electionErrorCallback(throwable, capture1 as (Int?, News?) -> Unit)
                }
                return Unit
            }
            2 -> {
                val newsApi = p1 as NewsApi
                // The map is rebuilt on each call, so the token is read from the view model at the
                // moment p1 arrives.
                val hashMap = HashMap<String, Any?>()
                capture0 as SearchViewModel
                hashMap["token"] = capture0.videoToken
                // A null keyword is still stored under key_word; the unchecked cast to
                // HashMap<String, Any> below does not drop it.
                hashMap["key_word"] = capture1 as String?
                val result = newsApi.searchShortVideos(hashMap as HashMap<String, Any>)
                return result
            }
            3 -> {
                val newsCategory = p1 as NewsCategory
                // A one-element list blocks the uncheck. With size 1 the must-choose toast shows
                // and the category stays checked; with size 3, isCheck is cleared and (category,
                // false) goes to selectListener; an empty list also takes the uncheck path.
                if ((capture0 as List<Any?>).size == 1) {
                    val context =
                        (capture1 as PreferenceCheckAdapter).context
                    val string = context.getString(R.string.App_Interest_Must_Choose)
                    showToast(string)
                } else {
                    newsCategory.isCheck = false
                    val selectListener =
                        (capture1 as PreferenceCheckAdapter).selectListener
                    selectListener.invoke(newsCategory, false)
                }
                return Unit
            }
            4 -> {
                val view = p1 as View
                // The skip counts only while the second check is visible and no show is pending;
                // otherwise the click does nothing, and the skip event is reported before the
                // dialog is dismissed.
                if ((capture0 as FsiPermissionDialogBinding).clSecondCheck.getVisibility() == View.VISIBLE) {
                    capture1 as FsiPermissionDialog
                    if (!capture1.showPending) {
                        AnalyticsReporter.reportEventWithParams(
                            "FullScreen_Permission_Skip",
                            "location",
                            capture1.location
                        )
                        capture1.dismissAllowingStateLoss()
                    }
                }
                return Unit
            }
            5 -> {
                val view2 = p1 as View
                // The event is reported on every click before forwarding, even when the news from
                // arg is null.
                AnalyticsReporter.reportEvent("AI_NewsDetail_Click")
                (capture0 as RelatedAiNewsAdapter.AiNewsViewHolder).onClickLister.invoke(
                    view2,
                    capture1 as News?,
                    ClickEventType.CLICK_RELATE_AI_NEWS
                )
                return Unit
            }
            7 -> {
                // The view may be null and is ignored; only the news from arg reaches onNewsClick.
                p1 as View?
                (capture0 as MorningNightPaperActivity).onNewsClick(capture1 as News)
                return Unit
            }
            8 -> {
                val view5 = p1 as View
                val subject = (capture0 as NewsItemViewHolder.SubjectViewHolder).subject
                // A holder without a subject swallows the click, and the outer holder's listener
                // is not called.
                if (subject != null) {
                    (capture1 as NewsItemViewHolder).onClickLister.invoke(
                        view5,
                        subject,
                        ClickEventType.CLICK_USER_CONTENT_SUBJECT
                    )
                }
                return Unit
            }
            9 -> {
                val view6 = p1 as View
                (capture0 as ReplyViewHolder).onClickLister.invoke(
                    view6,
                    capture1 as ReplyComment,
                    ClickEventType.CLICK_COMMENT_REPLY
                )
                return Unit
            }
            10 -> {
                val view7 = p1 as View
                val settingsNoticeBinding = capture0 as SettingsNoticeBinding
                // The switch is turned off before the permission request, so it shows off while
                // the request runs.
                settingsNoticeBinding.switchTwo.setChecked(false)
                (capture1 as NewsNotificationSettingsActivity).requestNotificationPermission()
                return Unit
            }
            11 -> {
                val view8 = p1 as View
                capture0 as News
                val wopwopEnumType = DockEmojiEnum.HAPPY
                val wopwopType = wopwopEnumType.type
                // sameReaction holds only when the news already carries the HAPPY type and
                // isReAction is true. A news reacted with HAPPY skips the animation, while one
                // liked with another type animates ivHappy and labelInterest.
                val isLiked = capture0.isLiked == wopwopType
                val isReAction = capture0.isReAction()
                val sameReaction =
                    isLiked && isReAction
                val newsLastParagraphViewHolder =
                    capture1 as NewsLastParagraphViewHolder
                if (!sameReaction) {
                    NewsLastParagraphViewHolder.playReactionAnimation(
                        newsLastParagraphViewHolder.binding.ivHappy,
                        newsLastParagraphViewHolder.binding.labelInterest
                    )
                }
                // onEmojiClicked runs in both cases, so the repeat check gates only the animation.
                newsLastParagraphViewHolder.onEmojiClicked(wopwopEnumType, capture0)
                return Unit
            }
            else -> {
                // Every kind not matched above, 6 included, lands here; target must be an Activity
                // and arg a News, whose newsId starts VideoDetailActivity together with the string
                // QuoteVideo.
                val view13 = p1 as View
                val newsId = (capture1 as News).newsId
                VideoDetailActivity.Launcher.start(
                    capture0 as Activity,
                    "QuoteVideo",
                    newsId
                )
                return Unit
            }
        }
    }
}
