package app.selectpic

import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity

/**
 * Extracted from SelectPicActivity.loadData
 */
internal class SelectPicLoadDataJob(
    private val activity: SelectPicActivity
) {
    suspend fun run() {
        // The image scan must complete before the list is refreshed from its results.
        activity.loadImages()
        activity.refreshPicList()
    }
}
