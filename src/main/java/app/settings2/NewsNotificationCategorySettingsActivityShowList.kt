/*
 * Stores the value it is resumed with and sets the sign bit of label. It then calls the activity's
 * showList and returns that result unchanged.
 */
package app.settings2

import com.telrenia.android.localnews.ui.settings.NewsNotificationCategorySettingsActivity

class ShowListContinuation(
    private val activity: NewsNotificationCategorySettingsActivity
) {
    private var result: Any? = null
    private var label = 0

    suspend fun invokeSuspend(value: Any?): Any? {
        result = value
        // Marks the continuation as resumed before re-entering showList
        label = label or Int.MIN_VALUE

        return activity.showList()
    }
}
