/*
 * Runs PushCategoryLoadJob on the IO dispatcher and returns its result, which LoadDataJob casts to
 * Boolean.
 */
package app.settings2

import com.telrenia.android.localnews.ui.settings.NewsNotificationCategorySettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PushByCategoryJob(private val activity: NewsNotificationCategorySettingsActivity) {
    suspend fun run(): Any? {
        return withContext(Dispatchers.IO) {
            PushCategoryLoadJob(activity).invoke()
        }
    }
}
