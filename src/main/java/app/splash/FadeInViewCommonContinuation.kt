/*
 * Reveals splash views one after another from a suspend function, switching to the main dispatcher
 * for each UI change and then suspending for that step's duration. The weather row is skipped when
 * its text is empty. The subtitle row scales in when the weather row is visible. The three line
 * rows take texts by position.
 */
package app.splash

import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AlphaAnimation
import app.ui.binding.SplashBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class FadeInViewCommonContinuation(
    private val views: ArrayList<View?>,
    private val splashState: BaseSplashActivity,
    private val splashBinding: SplashBinding,
    private val texts: ArrayList<String>
) {




    suspend fun fadeInViewCommon() {
        for ((index, view) in views.withIndex()) {
            // The first view appears quickly; the others share the total fade-in time
            val duration = if (index == 0) 200L else (1.0f * splashState.fadeInDuration / views.size).toLong()
            // A skipped weather row adds no delay, but a line row with no matching text still
            // waits its full duration below.
            if (view == splashBinding.llWeather && splashBinding.tvWeather.text.isNullOrEmpty()) continue
            // The subtitle row grows in horizontally when the weather row is visible
            if (view == splashBinding.llSubtitle && splashBinding.llWeather.visibility == View.VISIBLE) {
                withContext(Dispatchers.Main) {
                    view.visibility = View.VISIBLE
                    view.scaleX = 0f
                    ValueAnimator.ofFloat(0f, 1f).apply {
                        this.duration = duration
                        addUpdateListener(AnimatorAlphaOrScaleListener(view, 0))
                        start()
                    }
                }
                // Suspends for the animation's length so the next view starts only after this one
                // has scaled in.
                delay(duration)
                continue
            }

            var action = true
            when (view) {
                splashBinding.llLine1 -> {
                    action = texts.isNotEmpty()
                    if (action) withContext(Dispatchers.Main) { splashBinding.line1Text.text = texts[0] }
                }

                splashBinding.llLine2 -> {
                    action = texts.size > 1
                    if (action) withContext(Dispatchers.Main) { splashBinding.line2Text.text = texts[1] }
                }

                splashBinding.llLine3 -> {
                    action = texts.size > 2
                    if (action) withContext(Dispatchers.Main) { splashBinding.line3Text.text = texts[2] }
                }
            }

            if (action) {
                withContext(Dispatchers.Main) {
                    view?.visibility = View.VISIBLE
                    //AlphaAnimation：渐变透明度
                    val alphaAnimation = AlphaAnimation(0F, 1F)
                    alphaAnimation.duration = duration
                    view?.startAnimation(alphaAnimation)
                }
            }
            delay(duration)
        }
    }
}
