/*
 * Adds up three cache sizes and shows the total, formatted as B, KB, MB or GB, as the right-hand
 * text of the clear-cache menu entry. run suspends until the combined flow completes.
 */
package app.settings2

import com.telrenia.android.localnews.ui.settings.AppSettingActivity
import app.news.home.DiskCacheFlowCoroutine
import app.news.home.NewsCacheFlowCoroutine
import app.news.home.shareImageCacheSizeFlow
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

class AppSettingInitJob(val activity: AppSettingActivity) {
    suspend fun run() {
        val viewModel = activity.viewModel
        // Each source falls back to 0 on error, so one failed read does not stop the total.
        // The three sizes are the flow bodies the tree holds (DiskCacheFlowCoroutine,
        // NewsCacheFlowCoroutine, shareImageCacheSizeFlow).
        val diskCacheSize = flow<Long> { DiskCacheFlowCoroutine(viewModel).invoke(this) }.catch { emit(0L) }
        val meNewsCacheSize = flow<Long> { NewsCacheFlowCoroutine(this, viewModel) }.catch { emit(0L) }
        val shareImageCacheSize =
            flow<Long> { shareImageCacheSizeFlow(this) }.catch { emit(0L) }
        // combine emits only after every source has emitted once, then again on each new value
        // from any source.
        combine(shareImageCacheSize, combine(meNewsCacheSize, diskCacheSize) { x, y ->
            x + y
        }) { x, y ->
            val size = x + y
            val baseUnit = 1024
            if (size < baseUnit) {
                "${size}B"
            } else if (size < baseUnit * baseUnit) {
                "${size / baseUnit}KB"
            } else if (size < baseUnit.toLong() * baseUnit*baseUnit) {
                // 3145728 bytes gives 3145728 / 1048576 = 3.00MB; String.format uses the default
                // locale, so the decimal separator can differ.
                String.format("%.2f", (size / (baseUnit.toFloat() * baseUnit))) + "MB"
            } else {
                String.format("%.2f", (size / (baseUnit.toFloat() * baseUnit*baseUnit))) + "GB"
            }
        }.flowOn(Dispatchers.IO).distinctUntilChanged().collect {
            activity.binding.menuClearCache.setRightText(it)
        }
    }
}
