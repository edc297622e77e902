/*
 * Builds a File under temp_post_cache in the app cache directory, named with the current
 * millisecond time and the given name.
 */
package app.post

import android.app.Application
import java.io.File

object TempPostFiles {
    fun createTempPostFile(context: Application, fileName: String): File {
        val storagePath = "${context.cacheDir.absolutePath}${File.separator}temp_post_cache"
        val storageDir = File(storagePath)
        // Only a path is built here; neither the directory nor the file is created.
        val file = File(storageDir, "${System.currentTimeMillis()}_$fileName")
        return file
    }
}
