/*
 * Makes the subscription screen's skip button visible two seconds after the job starts, leaving it
 * as it was until then.
 */
package app.splash

import android.view.View
import app.ui.binding.GuideSubscriptionBinding
import com.telrenia.android.localnews.ui.splash.NewGuideSubscriptionActivity
import kotlinx.coroutines.delay

internal suspend fun skipButtonRevealJob(activity: NewGuideSubscriptionActivity) {
    delay(2000L)
    (activity.binding as GuideSubscriptionBinding).buttonSkip.visibility = View.VISIBLE
}
