/*
 * Decides where each touch on a PostSuccessTipPop goes, in the same way as
 * AddMelteVanTouchListener but testing the card's bounds instead of the close button. Touches on
 * the card are consumed by the popup's root unless a MainActivity reports its current fragment on
 * top. On a NewsDetailActivity, touches go to the activity shifted for the status bar; otherwise
 * they go to the anchor view.
 */
package app.popup

import android.graphics.Rect
import android.view.MotionEvent
import android.view.View
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity

// Touches inside the card are handled by the popup, all others are passed on.
class ProgressPopTouchListener(
    val popup: PostSuccessTipPop,
    val anchorView: View,
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {

        runCatching {
            val rect = Rect()
            // The card's bounds are in its parent's coordinates and are compared directly with the
            // event's x and y.
            popup.binding.card.getHitRect(rect)

            val isCurrentFragmentTop =
                (popup.activity as? MainActivity)?.isCurrentFragmentTop() == true

            when {
                rect.contains(
                    event.x.toInt(),
                    event.y.toInt()
                ) && !isCurrentFragmentTop -> {
                    popup.binding.root.dispatchTouchEvent(event)
                    // Only this branch consumes the event; the other branches fall through to
                    // return false.
                    return true
                }
                popup.activity is NewsDetailActivity -> {
                    popup.binding.root.context.apply {
                        (this as NewsDetailActivity).dispatchTouchEvent(
                            PostSuccessTipPop.adjustForStatusBar(event)
                        )
                    }
                }
                else -> {
                    anchorView.dispatchTouchEvent(event)
                }
            }
        }.onFailure {
            it.printStackTrace()
        }

        // Also reached after any exception is printed, so the popup window keeps handling the
        // event.
        return false
    }
}
