/*
 * Reads the application's cache directory, sums the size of its temp_share_image subfolder through
 * MeViewModel.getFolderSize, and emits that byte count once to the collector.
 */
package app.news.home

import android.content.Context
import app.text.StringFormatter
import com.telrenia.android.localnews.NewsApplication
import kotlinx.coroutines.flow.FlowCollector
import java.io.File

/**
 * Emits the size of the shared-image cache folder.
 */
suspend fun shareImageCacheSizeFlow(s: FlowCollector<in Long>) {
    val context: Context = NewsApplication.AppContextHolder.getApplication()
    val shareDir = MeViewModel.getFolderSize(File(StringFormatter.join(context.cacheDir.absolutePath, File.separator, "temp_share_image")))
    s.emit(shareDir)
}
