package app.io

import java.io.File

/** File helpers of the share-image cache and the cache cleaner. */
object FileUtils {

    /** Makes the file's folder and an empty file in it, so an image can be written there. */
    @JvmStatic
    fun prepareFile(file: File): Boolean {
        file.parentFile?.let { if (!it.exists()) it.mkdirs() }
        return file.exists() || file.createNewFile()
    }

    @JvmStatic
    fun deleteFile(file: File?): Boolean = file != null && (!file.exists() || file.delete())

    /** Deletes the folder with everything in it; a missing folder counts as deleted. */
    @JvmStatic
    fun deleteDir(dir: File?): Boolean = dir == null || !dir.exists() || dir.deleteRecursively()
}
