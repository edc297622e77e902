package transition

import android.app.Activity

/**
 * The activity exit animation on API 34 and above (ProductionActivity.finish): the close
 * transition with no enter animation, as overridePendingTransition(0, exitAnim) does on older
 * versions.
 */
object Act {
    fun overrideTransitionOut(activity: Activity, exitAnim: Int) {
        activity.overrideActivityTransition(Activity.OVERRIDE_TRANSITION_CLOSE, 0, exitAnim)
    }
}
