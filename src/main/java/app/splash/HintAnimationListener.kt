/*
 * Loops a hint animation: each time the set ends, it restarts after two seconds unless the
 * activity's notificationChecked flag is true.
 */
package app.splash

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import kotlinx.coroutines.launch

class HintAnimationListener(
    val activity: NewGuideLocationActivity,
    val animatorSet: AnimatorSet
) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        // Replay the hint until the user has opened the menu
        if (!activity.notificationChecked) {
            // lifecycleScope cancels the pending delay when the activity is destroyed.
            activity.lifecycleScope.launch {
                hintStartLambda(activity, animatorSet)
            }
        }
    }
}
