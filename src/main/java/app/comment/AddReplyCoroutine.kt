/*
 * Submits a reply from the comment screen, but skips it when the same target and text were sent
 * within five minutes. For local targets the reply is built in place. Otherwise form arguments go
 * through ApiClient.request with AddReplyRequestCoroutine, and the result goes to onReplyAdded,
 * the banned dialog or onSendFailed. Dialog and finish steps are switched to Dispatchers.Main.
 */
package app.comment

import app.api.ApiClient
import app.api.UserManager
import app.network.safeApiCall as request
import com.google.gson.internal.ViewFinder
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.tencent.mmkv.MMKV
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AddReplyCoroutine(val activity: NewsCommentActivity, val content: String) {
    suspend operator fun invoke() {
        // The dedup key is the ids plus the text. For example, news 7, comment 3, reply 0 and
        // content "hi" give "7,3,0,hi".
        var str = "${activity.newsId},${activity.commentId},${activity.replyId}"
        str = str + "," + content
        var last_content = ""
        try {
            val value = MMKV.defaultMMKV()?.decodeString("last_news_add_reply_content")
            if (value != null) {
                last_content = value
            }
        } catch (e: Exception) {
            // 读取失败时使用默认值
        }
        // If reading fails, the time stays 0, which always passes the five-minute test.
        var last_time = 0L
        try {
            last_time = MMKV.defaultMMKV()?.decodeLong("last_news_add_reply_time") ?: 0L
        } catch (e: Exception) {
            // 读取失败时使用默认值
        }

        // 5分钟内提交相同内容时不再重复发送
        if ((System.currentTimeMillis() - last_time > TimeUnit.MINUTES.toMillis(5) || str != last_content)) {

            // A commentId or replyId of 10000L skips the request, and createReplyComment builds
            // the reply.
            if (activity.commentId == 10000L || activity.replyId == 10000L) {

                // 本地评论
                activity.createReplyComment(content).let {
                    activity.onReplyAdded(str, it)
                }

            }else{

                // 发送到服务器
                val args = HashMap<String, String>()
                args["obj_type"] = activity.objType.toString()
                args["news_id"] = activity.newsId.toString()
                args["comment_id"] = activity.commentId.toString()
                args["refer_id"] = activity.replyId.toString()
                args["content"] = content
                // Only anonymous replies send show_location "1", plus lat and lon when UserManager
                // has a user. is_anonymous is sent as "0" either way.
                if (activity.isAnonymous) {
                    args["show_location"] = "1"
                    var userInfo = UserManager.getUser()
                    if (userInfo != null) {
                        args["lat"] = userInfo.lat
                        args["lon"] = userInfo.lon
                    }
                } else {
                    args["show_location"] = "0"
                }

                args["is_anonymous"] = "0"

                args["client_id"] = UUID.randomUUID().toString()

                val response = ApiClient.request { api -> AddReplyRequestCoroutine(args)(api) }

                val data = response.data
                // A transport error, an empty body, a nonzero code or missing data all end in
                // onSendFailed.
                if (response.error == null && data != null) {
                    if (data.code == 0 && data.data != null) {
                        val rsp_data = data.data!!
                        // Only banState 0 posts the reply. Any other value opens the ban dialog
                        // with this response.
                        val banState = ViewFinder.getBannedStatus(rsp_data.blackType, rsp_data.blackEndTime)
                        if (banState == 0) {
                            // Receives the server reply's commentId, or -1 when no reply came
                            // back.
                            activity.delayMillis = rsp_data.reply?.commentId ?: -1L

                            // 用网络那边的数据处理
                            val reply = rsp_data.reply ?: activity.createReplyComment(content)
                            activity.onReplyAdded(str, reply)

                        } else {
                            withContext(Dispatchers.Main) {
                                AddReplyBannedCoroutine(activity, data)()
                            }
                        }
                    } else {
                        activity.onSendFailed()
                    }
                } else {
                    activity.onSendFailed()
                }
            }

        } else {
            // Reached when the same key was stored less than five minutes ago, for example a
            // repeat after two minutes. The screen closes as if the reply was sent.
            withContext(Dispatchers.Main) {
                AddReplySuccessCoroutine(activity)()
            }
        }

        return Unit
    }
}
