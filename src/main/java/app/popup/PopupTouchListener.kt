package app.popup

import android.os.Build
import android.view.MotionEvent
import android.view.View
import com.telrenia.android.localnews.ui.MainActivity
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import android.graphics.Rect

/**
 * Touch interceptor of a [RecommendNewsPop].
 *
 * Touches on the news card (outside the close area) go to the popup content,
 * other touches are forwarded to the host page.
 */
class PopupTouchListener(
    val popup: RecommendNewsPop,
    val anchor: View,
) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // Any failure while routing the touch gives false, so the touch counts as not consumed.
        return runCatching {
            val binding = popup.binding ?: return@runCatching false
            val host = popup.hostActivity
            val popupView = binding.root

            // Hit rectangle of the news card
            val cardBound = Rect()
            binding.card.getHitRect(cardBound)

            // On MainActivity, isCurrentFragmentTop() being true keeps touches off the card, so
            // they go to the forwarding below.
            val blocked = if (host is MainActivity) {
                host.isCurrentFragmentTop()
            } else {
                false
            }

            // Hit rectangle of the big close area
            val bound = Rect()
            binding.actionCloseBig.getHitRect(bound)

            // Touch position inside the news card, touch event will be handled
            // by the popup view.
            if (cardBound.contains(event.x.toInt(), event.y.toInt()) && !blocked &&
                !bound.contains(event.x.toInt(), event.y.toInt())
            ) {
                // This is the only path that consumes the touch: a touch on the card, outside the
                // big close area, while not blocked. Every other path returns false.
                popupView.dispatchTouchEvent(event)
                return@runCatching true
            }

            // Touch position else where.
            // Hosted by NewsDetailActivity: hand the touch to the activity, shifted by the status bar height.
            if (host is NewsDetailActivity) {
                val activity = popupView.context as NewsDetailActivity
                (popupView.context as NewsDetailActivity)
                    .dispatchTouchEvent(RecommendNewsPop.adjustForStatusBar(event))
                return@runCatching false
            }

            // Do not create another MotionEvent if SDK version < 35
            if (Build.VERSION.SDK_INT >= 35) {
                // From SDK 35 the anchor receives a copy shifted by the status bar height; below
                // that it receives the original event.
                anchor.dispatchTouchEvent(RecommendNewsPop.adjustForStatusBar(event))
            } else {
                anchor.dispatchTouchEvent(event)
            }
            return@runCatching false
        }.getOrDefault(false)
    }
}
