package app.comment

import app.post.PostActionRunner
import app.post.PostActivityCallback
import app.ui.binding.CommentInputBinding
import app.ui.binding.PostBinding
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.telrenia.android.localnews.ui.dialog.CommunityGuidelinesDialog
import com.telrenia.android.localnews.ui.post.PostActivity

// kind 0: 评论输入框；其他: 发帖页的社区公约入口
class CommunityGuidelinesAction(val kind: Int, val first: Any, val second: Any) : () -> Unit {
    /**
     * Casts depend on kind; mismatched arguments throw ClassCastException.
     */
    override operator fun invoke() {
        when (kind) {
            0 -> {
                // kind 0 expects first as the binding and second as the activity.
                val binding = first as CommentInputBinding
                binding.input.postDelayed(com.amazon.aps.ads.util.adview.CommentKeyboardTask(4, second as NewsCommentActivity, binding), 500)
            }
            else -> {
                // Other kinds expect first as PostActivity and second as PostBinding.
                val activity = first as PostActivity
                // Click is reported before the dialog shows, with the source type.
                // The source is the post screen's ugcType label, as its own Post_Show event sends it.
                AnalyticsReporter.reportEventWithParams("Post_CommunityConvention_Click", "from", activity.ugcType.label)
                var dialog = CommunityGuidelinesDialog().apply {
                    onAgreeCallback = { PostActionRunner(0, second as PostBinding, activity).invoke() }
                    onDismissCallback = { PostActivityCallback(activity, 1).invoke() }
                }
                dialog.show(activity.supportFragmentManager, "")
            }
        }
        return Unit
    }
}
