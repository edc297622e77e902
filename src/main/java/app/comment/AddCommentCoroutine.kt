/*
 * Submits a comment from the news comment screen inside a coroutine, but first suppresses a repeat
 * of the same news id and text within five minutes. For a new comment, it builds request
 * parameters from the activity and current user and sends them through RequestHelper. It then
 * branches on the response: a failure goes to activity.onSendFailed, and a banned status shows
 * BannedTipDialog. Otherwise the key and time are stored, an AddCommentEvent carrying the server's
 * comment or a locally built one is posted, and activity.submitComment runs. A repeat is reported
 * as a success and closes the activity, and the dialog and toast work switches to the main
 * dispatcher.
 */
package app.comment

import android.os.Bundle
import app.api.ImmersiveReadRepository
import app.api.UserManager
import app.network.RequestHelper
import app.resource.StringRes
import app.util2.CommentValidator
import app.util2.showToastResource
import app.util3.HashUtil
import com.google.gson.internal.ViewFinder
import com.telrenia.android.localnews.core.eventbus.AddCommentEvent
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.telrenia.android.localnews.network.rsp.comment.Comment
import com.telrenia.android.localnews.network.rsp.comment.ReplyComment
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.telrenia.android.localnews.ui.dialog.BannedTipDialog
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import viewmodel.events.EventViewModelProvider
import java.util.UUID
import java.util.concurrent.TimeUnit

/**
 * Holds the activity and text for one submission; each execute call checks the stored repeat
 * markers and sends at most one request.
 */
class AddCommentCoroutine(
    private val activity: NewsCommentActivity,
    private val content: String,
) {

    suspend fun execute() {
        // Key for the repeat check: news id 42 and text "hi" give "42,hi". It is compared with the
        // stored value and written again after a normal success.
        val lastAdd = activity.newsId.toString() + "," + content
        // A null result or any exception gives an empty string, which never equals lastAdd because
        // lastAdd always contains a comma.
        val lastAddCommentContent = try {
            MMKV.l().j("last_news_add_comment_content") ?: ""
        } catch (e: Exception) {
            e.toString()
            ""
        }
        // Any exception gives 0, so the elapsed time far exceeds five minutes and the request goes
        // ahead.
        val lastAddCommentTime = try {
            MMKV.l().i("last_news_add_comment_time")
        } catch (e: Exception) {
            e.toString()
            0L
        }
        val time = System.currentTimeMillis()
        // The same comment sent again within five minutes is not submitted twice
        if (!(time - lastAddCommentTime <= TimeUnit.MINUTES.toMillis(5) && lastAdd == lastAddCommentContent)) {
            val params = HashMap<String, String>()
            params["obj_type"] = activity.objType.toString()
            params["news_id"] = activity.newsId.toString()
            params["content"] = content
            // sync_to_content is "1" only when activity.canSubmit() returns true.
            params["sync_to_content"] =
                if (activity.canSubmit()) "1" else "0"
            // show_location follows isAnonymous, and lat and lon are added only in that case and
            // only when a user is present.
            if (activity.isAnonymous) {
                params["show_location"] = "1"
                val user = UserManager.getUser()
                if (user != null) {
                    params["lat"] = user.lat
                    params["lon"] = user.lon
                }
            } else {
                params["show_location"] = "0"
            }
            params["is_anonymous"] = "0" // 0-非匿名 1-匿名
            // A new random client_id is made on every execute call.
            params["client_id"] = UUID.randomUUID().toString()
            var response =
                RequestHelper.request(ImmersiveReadRepository) { addComment(params) }
            val body = response.data
            // A transport error or a missing body goes to the outer onSendFailed; a body with a
            // nonzero code or null data goes to the inner one.
            if (response.error == null && body != null) {
                body.run {
                    if (code == 0 && data != null) {
                        // Status 0 is the normal path; any other value takes the banned branch.
                        when (ViewFinder.getBannedStatus(data.blackType, data.blackEndTime)) {
                            0 -> {
                                try {
                                    // The repeat markers are written only here, so a failed or
                                    // banned send leaves the previous markers and can be retried
                                    // at once.
                                    MMKV.l().q("last_news_add_comment_content", lastAdd)
                                } catch (e: Exception) {
                                    e.toString()
                                }
                                val now = System.currentTimeMillis()
                                try {
                                    MMKV.l().p(now, "last_news_add_comment_time")
                                } catch (e: Exception) {
                                    e.toString()
                                }
                                var comment = data.comment
                                if (comment == null) {
                                    // Build a local comment when the server returns none
                                    val u = UserManager.getUser()
                                    // Any exception while reading or parsing the third-party auth
                                    // data yields null, so the fields below fall back to the user
                                    // record.
                                    val tmal = try {
                                        val tm = try {
                                            MMKV.l().j("third_auth_key") ?: ""
                                        } catch (e: Exception) {
                                            e.toString()
                                            ""
                                        }
                                        HashUtil.getGson().fromJson(tm, ThirdAuthModel::class.java)
                                    } catch (e: Exception) {
                                        e.toString()
                                        null
                                    }
                                    // The user photo is used unless it is null or empty; then the
                                    // auth avatar is used, else an empty string.
                                    val avatar =
                                        u?.photo.takeUnless { it.isNullOrEmpty() } ?: tmal?.avatar.orEmpty()
                                    val role = u?.accountType ?: 0
                                    // The auth name wins. Without it, the name is "U" plus the
                                    // masked user id string, which is masked from an empty string
                                    // when there is no user.
                                    val nickName =
                                        tmal?.name ?: u?.id?.toString().orEmpty().run {
                                            "U" + CommentValidator.maskContent(this)
                                        }
                                    val showLocation = if (activity.isAnonymous) 1 else 0
                                    // The city is filled only when isAnonymous is set; otherwise,
                                    // or when there is no user city, it is empty.
                                    val sourceCity = activity.isAnonymous.let {
                                        if (it) u?.userCityShow else null
                                    }.orEmpty()
                                    val replies = mutableListOf<ReplyComment>()
                                    comment = Comment(
                                        10000,
                                        activity.newsId,
                                        content,
                                        System.currentTimeMillis(),
                                        avatar,
                                        role,
                                        1,
                                        nickName,
                                        0,
                                        0,
                                        showLocation,
                                        sourceCity,
                                        replies,
                                        0,
                                        0,
                                        u?.id ?: 0,
                                    )
                                }
                                // The event is posted whether the comment came from the server or
                                // was built locally; nothing is posted if getEventViewModel
                                // returns null.
                                EventViewModelProvider.getEventViewModel()?.post(
                                    isSticky = false,
                                    key = AddCommentEvent::class.java.name,
                                    value = AddCommentEvent(comment = comment)
                                )
                                // The id is taken only from the server's comment, so a locally
                                // built comment gives -1.
                                activity.delayMillis = data.comment?.id ?: -1
                                activity.submitComment()
                            }

                            else -> {
                                // Dialog work runs on the main dispatcher, and the loading dialog
                                // is closed before the tip is shown.
                                withContext(Dispatchers.Main) {
                                    activity.loadingDialog?.dismissAllowingStateLoss()
                                    BannedTipDialog().apply {
                                        arguments = Bundle().also {
                                            it.putString("from", "Comment_Pop")
                                            // Missing ban fields are passed as 0.
                                            it.putInt(
                                                "blackType",
                                                data.blackType ?: 0
                                            )
                                            it.putLong(
                                                "blackEndTime",
                                                data.blackEndTime ?: 0L
                                            )
                                        }
                                    }.showDialog(activity.supportFragmentManager)
                                }
                            }
                        }
                    } else {
                        activity.onSendFailed()
                    }
                }
            } else {
                activity.onSendFailed()
            }
        } else {
            // A suppressed repeat still shows the success toast and closes the screen, without
            // sending any request.
            withContext(Dispatchers.Main) {
                showToastResource(StringRes.App_Comment_Success)
                activity.loadingDialog?.dismissAllowingStateLoss()
                activity.finish()
            }
        }
    }
}
