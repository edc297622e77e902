package app.detailpages

import androidx.constraintlayout.widget.ConstraintLayout
import com.telrenia.android.localnews.ui.home.en.ChildDetailActivity

/**
 * Runs activity.checkAdVisibility() as a Runnable that can be scheduled.
 */
class ChildDetailLayoutTask(layout: ConstraintLayout, private val activity: ChildDetailActivity) : Runnable {

    override fun run() {
        activity.checkAdVisibility()
    }
}
