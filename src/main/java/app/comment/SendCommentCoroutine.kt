/*
 * Sends a comment only after local checks and a login gate. The trimmed text must pass
 * CommentValidator, and then, on the main thread, validateInput(true). Stored third-party auth
 * JSON and a recorded login time from MMKV decide the next step: if either is present,
 * DispatchRunnable kind 12 runs on the UI thread; otherwise LoginActivity is launched for a
 * result.
 */
package app.comment

import android.content.Intent
import app.json.GsonProvider
import app.ui.binding.CommentInputBinding
import app.util2.CommentValidator
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.telrenia.android.localnews.ui.login.LoginActivity
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SendCommentCoroutine(
    private val binding: CommentInputBinding,
    private val activity: NewsCommentActivity
) {
    suspend operator fun invoke() {
        // Null text becomes an empty string, and surrounding whitespace is dropped before
        // validation; for example, "  hi " becomes "hi".
        val content = binding.etComment.text?.toString().orEmpty().trim()
        if (!CommentValidator.isValidComment(content)) return

        withContext(Dispatchers.Main) {
            if (!activity.validateInput(true)) return@withContext

            // Any read or parse failure yields null instead of propagating. A missing entry leaves
            // the empty string for Gson to parse.
            val thirdAuthModel: ThirdAuthModel? = try {
                var thirdAuthStr = ""
                try {
                    val stored = MMKV.defaultMMKV().decodeString("third_auth_key")
                    if (stored != null) {
                        thirdAuthStr = stored
                    }
                } catch (e: Exception) {
                    e.toString()
                }
                GsonProvider.getGson().fromJson(thirdAuthStr, ThirdAuthModel::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }
            val lastLoginTime: Long = try {
                // A failed read falls back to 0, which counts the same as having no recorded
                // login.
                MMKV.defaultMMKV().decodeLong("last_comment_news_do_login_time")
            } catch (e: Exception) {
                e.toString()
                0L
            }

            when {
                // Either stored auth or any nonzero login time is enough to take this branch.
                thirdAuthModel != null || lastLoginTime != 0L -> {
                    activity.runOnUiThread(app.platform.DispatchRunnable(activity, 12))
                }

                else -> {
                    // The time is stored before login is launched, so the next send takes the
                    // first branch even if this login is not completed.
                    try {
                        MMKV.defaultMMKV().encode(
                            "last_comment_news_do_login_time",
                            System.currentTimeMillis()
                        )
                    } catch (e: Exception) {
                        e.toString()
                    }
                    activity.showLoadingDialog()
                    val loginSource = LoginActivity.LoginSource.Comment
                    activity.resultLauncher.launch(
                        Intent(
                            activity,
                            LoginActivity::class.java
                        ).apply {
                            putExtra("extra_key_is_get_result", true)
                            putExtra("extra_key_from", loginSource)
                        }
                    )
                }
            }
        }
    }
}
