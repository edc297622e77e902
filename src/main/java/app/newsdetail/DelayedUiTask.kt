/*
 * Runs one deferred UI step on the activity it holds, picked by kind. Kind 0 expects a
 * NewsDetailActivity: when its openComment flag is set and it has a comment dialog, it shows the
 * comment menu for that activity's comment target and source. Every other kind expects a
 * PersonDetailActivity and shows its banner ad.
 */
package app.newsdetail

import androidx.constraintlayout.widget.ConstraintLayout
import app.news.view.BaseDialogActivity
import com.telrenia.android.localnews.ui.comment.CommentMenuDialog2
import com.telrenia.android.localnews.ui.home.en.PersonDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

internal class DelayedUiTask(
    layout: ConstraintLayout,
    private val target: BaseDialogActivity<*>?,
    private val kind: Int
) : Runnable {
    @Override
    override fun run() {
        if (kind == 0) {
            // A null target, or one of the wrong activity type for this kind, throws here or at
            // the !! below.
            val detailActivity = this.target as NewsDetailActivity?
            if (detailActivity!!.openComment) {
                val dialog = detailActivity.commentDialog
                if (dialog == null) return

                // 124 marks the arguments that are left at their defaults
                CommentMenuDialog2.show(
                    dialog,
                    detailActivity.commentTarget,
                    detailActivity.commentSource,
                    0L,
                    null,
                    null,
                    0L,
                    0L,
                    400L,
                    124
                )
            }
        } else {
            val default = PersonDetailActivity.DEFAULT_VALUE
            val personActivity = this.target as PersonDetailActivity?
            personActivity!!.showBannerAd()
        }
    }
}
