/*
 * Click handler for a check-in day: logs the analytics event with the one-based day number, then
 * shows a fixed toast.
 */
package app.task

import android.view.View
import app.resource.StringRes
import app.util2.AnalyticsReporter
import app.util2.showToastResource

class CheckInClickListener(
    private val dayIndex: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        AnalyticsReporter.reportEventWithParams("TaskCenter_CheckIn_Click", "Day", (dayIndex + 1).toString())
        showToastResource(StringRes.App_Tasks46)
    }
}
