package app.splash

import android.animation.AnimatorSet
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import kotlinx.coroutines.delay

/**
 * Coroutine body launched from NewGuideLocationActivity
 * Delays 2 seconds, then starts the given animation set again
 */
suspend fun hintStartLambda(activity: NewGuideLocationActivity, set: AnimatorSet) {
    delay(2000L)

    // With HintAnimationListener attached, this restart forms a loop with 2-second gaps.
    set.start()
}
