package app.news.view

import android.view.MotionEvent
import android.view.View
import app.popup.AcceptLocalNoticeTipPop
import com.telrenia.android.localnews.ui.base.GestureDialogFragment

class GestureTouchListener(
    private val target: Any,
    private val kind: Int // 0 = GestureDialogFragment, 1 = AcceptLocalNoticeTipPop, else holder
) : View.OnTouchListener {

    /**
     * Kinds 0 and 1 pass the event to the target's gesture detector and consume it. Any other kind
     * lets the event continue.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return when (kind) {
            0 -> {
                val fragment = target as GestureDialogFragment<*>
                fragment.gestureDetector.onTouchEvent(event)
                true
            }
            1 -> {
                val pop = target as AcceptLocalNoticeTipPop
                pop.gestureDetector.onTouchEvent(event)
                true
            }
            // Left out (14:04 decision): the holder kind, which nothing in the tree constructs
            // (only kind 1 is built) and whose body reads NewsCardHolder's binding.newsContent,
            // which no binding of that holder has. It lets the event continue.
            else -> false
        }
    }
}
