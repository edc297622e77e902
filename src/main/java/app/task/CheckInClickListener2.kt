/*
 * Click handler for one day's check-in entry. On each click it logs an analytics event for that
 * day, then starts the activity's signInTask in a coroutine, passing the day index, the row's
 * views and the reward count it was built with.
 */
package app.task

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.ui.task.TaskActivity
import app.util2.AnalyticsReporter
import kotlinx.coroutines.launch

class CheckInClickListener2(
    private val dayIndex: Int,
    private val activity: TaskActivity,
    private val layout: ConstraintLayout,
    private val titleView: AppCompatTextView,
    private val iconView: AppCompatImageView,
    private val divider: View,
    private val pointsView: AppCompatTextView,
    private val checkInBadge: ShapeableImageView,
    private val rewardCount: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        // The day is sent 1-based, so dayIndex 0 is reported as "1".
        AnalyticsReporter.reportEventWithParams(
            "TaskCenter_CheckIn_Click",
            "Day",
            (dayIndex + 1).toString()
        )
        activity.lifecycleScope.launch {
            activity.signInTask(dayIndex, layout, titleView, iconView, divider, pointsView, checkInBadge, rewardCount)
        }
    }
}
