/*
 * Emits one value, the total byte size of the image disk cache folder under the app cache
 * directory, or 0 when that folder cannot be found or created.
 */
package app.news.home

import android.util.Log
import com.telrenia.android.localnews.NewsApplication
import java.io.File
import kotlinx.coroutines.flow.FlowCollector

class DiskCacheFlowCoroutine(val viewModel: MeViewModel) {
    suspend fun invoke(collector: FlowCollector<Long>) {
        var directory: File? = NewsApplication.getApplication().cacheDir
        if (directory != null) {
            val dir = File(directory, "image_manager_disk_cache")
            // A folder that is missing and cannot be created gives null, so the emitted size is 0.
            directory = if ((!dir.isDirectory) && (!dir.mkdirs())) {
                null
            } else {
                dir
            }
        } else if (Log.isLoggable("Glide", Log.ERROR)) {
            Log.e("Glide", "default disk cache dir is null")
        }
        var size: Long = 0L
        size = if (directory == null) {
            0;
        } else {
            MeViewModel.directorySize(directory)
        }
        collector.emit(size)
    }
}
