package app.platform

import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.lifecycle.lifecycleScope
import app.news.view.BaseDialogActivity
import app.ui.binding.CommentInputBinding
import app.ui.binding.HomeActivityBinding
import app.ui.binding.LocationGuideBinding
import app.ui.binding.WebPageBinding
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import com.telrenia.android.localnews.ui.dialog.LocationGuideDialog
import com.telrenia.android.localnews.ui.home.MeFragment
import app.comment.AddCommentCoroutine
import app.comment.AddReplyCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.location.CityLocator
import app.popup.PostSuccessTipPop

/**
 * Runnable that performs one of several small deferred actions on [target],
 * chosen by [caseId]. The merged class's library kinds (0-7, 11, 16: AppsFlyer, Facebook,
 * Vungle, ExoPlayer's audio sink, Material's dropdown, the analysis SDK's observer and others)
 * ran code that no app caller posts, and kinds 9 and 10 set members (NewsLinkActivity.delayPassed,
 * the production card's actionClose) that only another version's screens hold: they stay out.
 */
class DispatchRunnable(
    @JvmField val target: Any?,
    @JvmField val caseId: Int,
) : Runnable {
    /**
     * Each branch casts target to the type for its caseId without a check, so a mismatched target
     * throws ClassCastException only when this runs.
     */
    override fun run() {
        when (caseId) {
            8 -> (target as WebPageBinding).scrollView.scrollTo(0, 0)
            12 -> {
                val activity = target as NewsCommentActivity
                // When validation fails, neither the loading dialog nor a request is started.
                if (activity.validateInput(true)) {
                    val text = (activity.binding as CommentInputBinding).input.getText()
                        ?.toString().orEmpty().trim()
                    // A null input becomes an empty string, and surrounding whitespace is removed
                    // before sending.
                    activity.showLoadingDialog()
                    // A non-negative comment id means this is a reply to that comment
                    if (activity.commentId >= 0L) {
                        // The request runs on the IO dispatcher, and lifecycleScope cancels it
                        // when the activity is destroyed.
                        activity.lifecycleScope.launch(Dispatchers.IO) { AddReplyCoroutine(activity, text)() }
                    } else {
                        activity.lifecycleScope.launch(Dispatchers.IO) { AddCommentCoroutine(activity, text).execute() }
                    }
                }
            }
            13 -> {
                // When the dialog has no binding, the city text is left unchanged.
                val guideBinding = (target as LocationGuideDialog).binding as LocationGuideBinding?
                if (guideBinding != null) {
                    guideBinding.tvLocation.setText(
                        CityLocator.Companion.getCurrentCity().cityName
                    )
                }
            }
            14 -> {
                val view = (target as BaseDialogActivity<*>)
                PostSuccessTipPop.Companion.show(view, view.binding.getRoot())
            }
            15 -> {
                ((target as MeFragment).binding as HomeActivityBinding?)?.motionLayout?.transitionToEnd()
            }
            else -> {
                (target as MotionLayout).setProgress(0f)
                target.transitionToEnd()
            }
        }
    }
}
