/*
 * Fades the track and thumb views to full or zero opacity as a child is added or removed, using
 * `checked` to remember the last direction so that a repeated call in the same direction starts no
 * new animation. Showing takes 150 ms and hiding takes 200 ms. The two interpolators live in the
 * companion object and are shared by every instance. The scroll checks read the views' current
 * alpha, so they follow the fade as it runs.
 */
package app.callbacks5

import android.view.View
import app.interpolator.HideInterpolator
import app.interpolator.ShowInterpolator

// Fades the track and thumb views in and out.
class AlphaSwitchAnimator : ScrollChildCallback {
    /**
     * Starts true, so onChildAdded does nothing until onChildRemoved has run at least once.
     */
    @JvmField
    var checked = true

    override fun onChildAdded(trackView: View, thumbView: View) {
        if (!checked) {
            checked = true

            trackView.animate()
                .alpha(1f)
                .setDuration(showDuration)
                .setInterpolator(showInterpolator)
                .start()

            thumbView.animate()
                .alpha(1f)
                .setDuration(showDuration)
                .setInterpolator(showInterpolator)
                .start()
        }
    }

    override fun onChildRemoved(trackView: View, thumbView: View) {
        if (checked) {
            checked = false

            trackView.animate()
                .alpha(0f)
                .setDuration(hideDuration)
                .setInterpolator(hideInterpolator)
                .start()

            thumbView.animate()
                .alpha(0f)
                .setDuration(hideDuration)
                .setInterpolator(hideInterpolator)
                .start()
        }
    }

    /**
     * Stays true partway through a fade-out and turns false only once the hide animation has
     * brought alpha down to 0.
     */
    override fun canScrollUp(trackView: View): Boolean {
        return trackView.alpha > 0
    }

    override fun canScrollDown(thumbView: View): Boolean {
        return thumbView.alpha > 0
    }

    @JvmField
    val showDuration = 150L

    @JvmField
    val hideDuration = 200L

    companion object {
        @JvmField
        val showInterpolator = ShowInterpolator()

        @JvmField
        val hideInterpolator = HideInterpolator()
    }
}
