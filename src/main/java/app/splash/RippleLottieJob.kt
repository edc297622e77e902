/*
 * Waits 800 ms, then on the main thread shows the ripple Lottie view and plays it in an endless
 * loop, but only the first time locationReady is still false.
 */
package app.splash

import android.animation.ValueAnimator
import android.view.View
import app.ui.binding.GuideLocationBinding
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

internal suspend fun NewGuideLocationActivity.rippleLottieJob() {
    delay(800)
    withContext(Dispatchers.Main) {
        // The flag is read and set on the main thread, so a later run of this job finds it true
        // and leaves the animation alone.
        if (!this@rippleLottieJob.locationReady) {
            this@rippleLottieJob.locationReady = true
            (getBinding() as GuideLocationBinding).lottieRipple.run {
                repeatCount = ValueAnimator.INFINITE
                visibility = View.VISIBLE
                playAnimation()
            }
        }
    }
}
