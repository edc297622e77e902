/*
 * Handles agreement to the community guidelines: stores the flag in MMKV, hides the guidelines
 * text, then posts CommentKeyboardTask kind 4 on the input after 500 ms.
 */
package app.comment

import app.ui.binding.CommentInputBinding
import android.view.View
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.tencent.mmkv.MMKV

class CommunityGuidelinesAgreeAction(val activity: NewsCommentActivity, val binding: CommentInputBinding) : () -> Unit {
    override operator fun invoke() {
        // A failed write is ignored, and the UI steps still run.
        try {
            MMKV.defaultMMKV()?.encode("is_agree_community_guidelines", true)
        } catch (e: Exception) {
            // 写入失败时忽略
        }
        binding.contentText.visibility = View.GONE
        binding.input.postDelayed(com.amazon.aps.ads.util.adview.CommentKeyboardTask(4, activity, binding), 500)
        return Unit
    }
}
