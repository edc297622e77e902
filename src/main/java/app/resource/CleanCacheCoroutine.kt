package app.resource

import com.bumptech.glide.Glide
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.db.NewsDb
import java.io.File
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

/**
 * Runs the database cleanup, the Glide disk cache clearing and the deletion of the
 * temporary share-image folder concurrently; any failure is swallowed.
 */
class CleanCacheCoroutine(private val db: NewsDb, private val application: NewsApplication) {
    /**
     * supervisorScope stops one failed task from cancelling the others; the result is the folder
     * deletion flag, or Unit when an exception is caught.
     */
    suspend operator fun invoke(): Any = supervisorScope {
        try {
            // The news DAO's clean is its deleteAllNews (the one whole-table cleanup it has).
            val dbCleanDeferred: Deferred<*> = async { db.newsDao().deleteAllNews() }
            val imgCacheDeferred: Deferred<*> = async {
                Glide.get(application).clearDiskCache()
            }
            val cacheDir = async {
                File(application.cacheDir.absolutePath + File.separator + "temp_share_image").deleteRecursively()
            }
            // join does not rethrow, so a database cleanup failure never reaches the catch; await
            // rethrows the other failures.
            dbCleanDeferred.join()
            imgCacheDeferred.await()
            cacheDir.await()
        } catch (e: Exception) {
            e.message
            Unit
        }
    }
}
