/*
 * Fetches the per-category push settings and copies the closed category ids into both the
 * activity's working set and its set of original ids.
 */
package app.settings2

import com.telrenia.android.localnews.ui.settings.NewsNotificationCategorySettingsActivity
import app.api.ImmersiveReadRepository
import app.api.request as execute

class PushCategoryLoadJob(private val activity: NewsNotificationCategorySettingsActivity) {

    suspend fun invoke(): Boolean {
        activity.closedCategoryIds.clear()
        activity.originalClosedIds.clear()
        val resp = ImmersiveReadRepository.executor.request { it.getPushByCategory() }
        val pushCategoryClose = resp.body?.data?.pushCategoryClose
        // Returns false when the response has no body, data or close list, leaving both
        // collections cleared.
        return if (pushCategoryClose != null) {
            activity.originalClosedIds.addAll(pushCategoryClose)
            activity.closedCategoryIds.addAll(pushCategoryClose)
            true
        } else {
            false
        }
    }
}
