/*
 * Packs ten unrelated click and result callbacks into one Function1, where the integer kind picks
 * a branch in invoke. The target and payload fields hold the objects that branch needs, and p0 is
 * the argument passed at call time. Each branch casts its inputs to the types it expects, so a
 * kind paired with the wrong objects fails with a ClassCastException when invoked, not when
 * constructed. Most branches return Unit, but kind 4 returns the result of the API report call.
 * Any kind outside 0 through 9 falls to the last-paragraph comment branch.
 */
package app.share

import android.content.ActivityNotFoundException
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import app.api.NewsApi
import app.callbacks2.ActionCallback
import app.comment2.ReplyViewHolder
import app.dispatch.ActionSupplier
import app.holder.detail.NewsLastParagraphViewHolder
import app.holder.detail.ParagraphViewHolder
import app.location.CityLocator2
import app.news.view.ClickEventType
import app.newsfeed.holder.EarthquakeListViewHolder
import app.push.NotificationHelper
import app.push3.PushBitmapCallback2
import app.resource.StringRes
import app.share2.ShareHelper
import app.share2.ShareItem
import app.ui.binding.GuideLocationBinding
import app.ui.binding.ActivitySelectPicBinding as HomeBinding2
import app.util2.OneTapLoginDialogJob
import app.util2.OneTapLoginHelper
import app.util2.showToastResource
import com.google.android.gms.auth.api.identity.BeginSignInResult
import com.telrenia.android.localnews.model.FcmPush
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import com.telrenia.android.localnews.ui.dialog.CommonTitleBtnDialog
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/** Callback shared by several screens; [kind] selects which action runs. */
class ClickHandler(
    val kind: Int,
    val target: Any?,
    val payload: Any?,
) : Function1<Any?, Any?> {
    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> {
                // The subtitle is always taken for the Telegram share item, whatever app the share
                // goes to; p0 supplies the third argument as a String.
                val share = (payload as ShareImageSource).getSubtitleFor(ShareItem.ITEM_TELEGRAM)
                if (!ShareHelper
                        .shareToPreferredApp(
                            target as ShareAppActivity,
                            share,
                            p0 as String,
                            null
                        )
                ) {
                    // A false result from the share helper leads to the install-prompt toast, and
                    // the branch still returns Unit.
                    showToastResource(StringRes.App_Share_install)
                }
                Unit
            }

            1 -> {
                val s = p0 as String
                // target is a shared Ref holding the last chosen language label, so picking the
                // same label twice does nothing the second time.
                val ref = target as Ref.ObjectRef<String>
                // Example: if the ref holds the US label and the user picks it again, the binding
                // text and applyLanguage are both skipped.
                if (ref.element != s) {
                    ref.element = s
                    val activity = payload as NewGuideLocationActivity
                    when {
                        s == activity.getString(StringRes.App_English_Canada) || s == activity.getString(
                            StringRes.App_English_US
                        ) -> {
                            CityLocator2.detectCountryCode().equals("CA")
                        }

                        s == activity.getString(StringRes.App_Spanish_US) -> {
                        }

                        else -> {
                            s == activity.getString(StringRes.App_French_Canada)
                        }
                    }
                    (activity.getBinding() as GuideLocationBinding).language.text =
                        ref.element
                    // The label text is updated before the language is applied, using the label
                    // already stored in the ref.
                    activity.applyLanguage(activity, s)
                }
                Unit
            }

            2 -> {
                val helper = target as OneTapLoginHelper
                val result = p0 as BeginSignInResult
                // The sign-in dialog job runs in the activity's lifecycle scope, so it is
                // cancelled when that lifecycle is destroyed.
                helper.activity.lifecycleScope.launch {
                    try {
                        OneTapLoginDialogJob(
                            helper,
                            result
                        ).run()
                    } catch (e: ActivityNotFoundException) {
                        e.localizedMessage
                        (payload as ActionSupplier).invoke()
                    }
                }
                Unit
            }

            3 -> {
                val bitmap = p0 as Bitmap?
                val callback = payload as PushBitmapCallback2
                // With no bitmap, the branch falls back to loading the user's avatar from the
                // push's userId and title, and the wrapped callback later receives that result. A
                // non-null bitmap goes straight to the callback.
                if (bitmap == null) {
                    val push = target as FcmPush
                    NotificationHelper.loadUserAvatar(push.userId, push.title, ActionCallback(callback, 16) as kotlin.jvm.functions.Function1<Bitmap?, Unit>)
                } else {
                    callback.invoke(bitmap)
                }
                Unit
            }

            4 -> {
                (p0 as NewsApi).reportShortVideoPlayError(HashMap<String, Any>().apply {
                    put("news_id", (target as News).newsId)
                    put("error_code", payload as String)
                })
            }

            5 -> {
                val bundle = Bundle()
                // The result value 0 is delivered under the request key that payload holds.
                bundle.putInt("result", 0)
                val dialog = target as CommonTitleBtnDialog
                dialog.setFragmentResult(payload as String, bundle)
                // The dismiss listener is cleared first, so it does not also fire for this
                // dismissal.
                dialog.onDismissListener = null
                // Allowing state loss lets the dismissal go through even after the host has saved
                // its state.
                dialog.dismissAllowingStateLoss()
                Unit
            }

            6 -> {
                val view = p0 as View
                val detail = (target as EarthquakeListViewHolder.EarthquakeItemViewHolder).detail
                // A click on an item whose detail is still null is ignored.
                if (detail != null) {
                    (payload as EarthquakeListViewHolder).onClickLister.invoke(
                        view,
                        detail,
                        ClickEventType.CLICK_EARTHQUAKE_INFO
                    )
                }
                Unit
            }

            7 -> {
                // This toggles the album list: a visible list is hidden, and an invisible or gone
                // list is shown.
                if ((target as HomeBinding2).listAlbum.visibility == View.VISIBLE) (payload as SelectPicActivity).setAlbumListVisible(
                    false
                )
                else {
                    (payload as SelectPicActivity).setAlbumListVisible(true)
                }
                Unit
            }

            8 -> {
                (target as ReplyViewHolder).onClickLister.invoke(
                    p0 as View,
                    payload as ReplyComment,
                    ClickEventType.CLICK_USER
                )
                Unit
            }

            9 -> {
                // Opens the link screen for the news item's videoId, using the paragraph holder's
                // context.
                NewsLinkActivity.NewsLinkLauncher.startFromVideo(
                    (target as ParagraphViewHolder).context,
                    (payload as News).videoId
                )
                Unit
            }

            else -> {
                (target as NewsLastParagraphViewHolder).onClickListener.invoke(
                    p0 as View,
                    (payload as ParagraphModel.NewsLastParagraph).news,
                    ClickEventType.CLICK_NEW_LIST_COMMENT
                )
                // Every kind not matched above, including negative values, lands in this branch.
                Unit
            }
        }
    }
}
