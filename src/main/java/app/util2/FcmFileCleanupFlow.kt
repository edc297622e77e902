/*
 * Deletes expired entries from the images folder under the app's external files directory and
 * reports how many it removed out of how many it saw. An entry expires when the time taken from
 * its name, or else its last-modified time, is more than two days before now. Exceptions during
 * the scan are caught and turned into a result with zero counts and an error message, so they do
 * not reach the caller.
 */
package app.util2

import android.app.Application
import app.bridge.HashCombiner
import java.io.File
import java.util.concurrent.TimeUnit

class FcmFileCleanupFlow(private val application: Application) {

    suspend operator fun invoke(): CleanupResult {
        try {
            val file = File(application.getExternalFilesDir(null), "images")
            if (!file.exists()) {
                return CleanupResult(0, 0, "cache no exist")
            }
            // The cutoff is in epoch milliseconds, so a time embedded in a name must also be in
            // milliseconds; a value in seconds is far smaller and would always count as expired.
            val expireTime = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2L)
            var deletedCount = 0
            var totalCount = 0
            val list = ArrayList<String>()
            // listFiles returns null when the path is not a readable directory, and then both
            // counts stay 0.
            val files = file.listFiles()
            if (files != null) {
                for (child in files) {
                    // Every entry is counted, including those kept and those whose delete fails.
                    totalCount++
                    val name = child.name
                    // The last "_" part of the name without extension is read as a time; otherwise lastModified is used
                    val timestamp: Long? = try {
                        val parts = name.substringBeforeLast(".", name).split("_")
                        // For example, a_b_5000.jpg gives 5000, which is before the cutoff, so it
                        // is deleted. photo.png has one part and falls back to lastModified, and
                        // so does a_b.png, whose last part is not a number.
                        if (parts.size >= 2) {
                            parts.last().toLongOrNull()
                        } else {
                            null
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    if (timestamp != null && timestamp < expireTime) {
                        if (child.delete()) {
                            deletedCount++
                            val deletedName = child.name
                            list.add(deletedName)
                            child.name
                        }
                    } else if (timestamp == null && child.lastModified() < expireTime) {
                        if (child.delete()) {
                            deletedCount++
                            val deletedName = child.name
                            list.add(deletedName)
                            child.name
                        }
                    }
                }
            }
            return CleanupResult(deletedCount, totalCount, "delete completed，deleted " + deletedCount + " expired files")
        } catch (e: Exception) {
            e.printStackTrace()
            val message = e.message
            return CleanupResult(0, 0, HashCombiner.concat("clean fail: ", message))
        }
    }
}
