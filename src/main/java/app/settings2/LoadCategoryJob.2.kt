package app.settings2

import com.telrenia.android.localnews.ui.settings.NewsNotificationCategorySettingsActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadCategoryJob(private val activity: NewsNotificationCategorySettingsActivity) {
    suspend fun run(): Any? {
        // Runs on IO, and LoadDataJob casts the returned value to Boolean.
        return withContext(Dispatchers.IO) {
            CategoryListLoadJob(activity).run()
        }
    }
}
