/*
 * Overrides the splash activity's transition with 0 for both animation resources, meaning no
 * animation.
 */
package app.event;

import com.telrenia.android.localnews.ui.NotifySplashActivity;

public final class ActivityTransitions {

    public static void overrideTransitionNone(NotifySplashActivity activity) {
        activity.overrideActivityTransition(
                1,
                0,
                0
        );
    }
}
