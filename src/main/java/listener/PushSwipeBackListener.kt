package listener

import android.app.Activity
import android.content.Intent
import com.telrenia.android.localnews.widget.SwipeBackLayout

/** Closes the push banner [activity] (opened with [intent]) once its [layout] is swiped away. */
class PushSwipeBackListener(
    private val activity: Activity,
    private val layout: SwipeBackLayout,
    private val intent: Intent,
) : SwipeBackLayout.SwipeBackListener {
    override fun onSwipeBack() {
        layout.setSwipeBackListener(null)
        activity.finish()
    }
}
