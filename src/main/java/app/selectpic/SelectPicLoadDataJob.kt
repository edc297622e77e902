package app.selectpic

import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Extracted from SelectPicActivity.loadData
 */
internal class SelectPicLoadDataJob(
    private val activity: SelectPicActivity,
    completion: Any? = null,
) : suspend (CoroutineScope) -> Unit {

    /** The launch block that AdEventHandler starts (the compiled form's second argument is its continuation). */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // The image scan must complete before the list is refreshed from its results.
        activity.loadImages()
        activity.refreshPicList()
    }
}
