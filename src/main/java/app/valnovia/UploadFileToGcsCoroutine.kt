/*
 * Uploads local files concurrently and reports where each went. run launches one child coroutine
 * per triple in the caller's scope, each sending its file to dirName/third through the API client,
 * waits for all of them, then returns a map from each file's absolute path to its second value and
 * remote path. A shared semaphore limits how many uploads are in flight.
 */
package app.valnovia

import android.util.Log
import app.api.ApiClient as NewsApiClient
import app.network.safeApiCall as requestApi
import com.jalvator.ads.admanager.log.ThrowableLogHelper
import java.io.EOFException
import java.io.File
import java.net.URLConnection
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * Each triple holds the local file, a value copied unchanged into the result, and the file's name
 * under dirName.
 */
class UploadFileToGcsCoroutine(
    private val list: List<Triple<File, String, String>>,
    private val dirName: String,
) {
    // Maps each local absolute path to (second, remote path); the remote path is emptied when the upload fails.
    suspend fun run(parent: CoroutineScope): HashMap<String, Pair<String, String>> {
        val uploadImageMap = HashMap<String, Pair<String, String>>()
        // at most three uploads run at once
        val semaphore = Semaphore(3)
        val jobList = arrayListOf<Job>()
        list.forEach { item ->
            jobList += parent.launch {
                // All jobs start at once but suspend here until a permit is free; finally returns
                // it even if the upload throws.
                semaphore.acquire()
                try {
                    // Written before the request, so every file appears in the result; the failure
                    // branch later blanks only its remote path.
                    uploadImageMap[item.first.absolutePath] = Pair(item.second, "$dirName/${item.third}")
                    val result = requestApi(NewsApiClient) {
                        val mimeType =
                            try {
                                // The type is guessed from the file name alone; an unknown name
                                // yields null, mapped to an empty string.
                                URLConnection.guessContentTypeFromName(item.first.name) ?: ""
                            } catch (e: Throwable) {
                                null
                            }
                        val realMimeType = if (mimeType.isNullOrEmpty()) "image/*" else mimeType
                        val mediaType = realMimeType.toMediaType()
                        uploadFileRange(
                            "$dirName/${item.third}",
                            "Bearer ${UrlPathUtil.baseUrl}",
                            item.first.asRequestBody(mediaType)
                        )
                    }
                    val exception = result.exception
                    // An EOFException is treated as success and logged as completed.
                    if (exception != null && exception !is EOFException) {
                        val pair = uploadImageMap[item.first.absolutePath]
                        if (pair != null) {
                            // Keeps the second value but empties the remote path, so callers spot
                            // a failed file by an empty path.
                            uploadImageMap[item.first.absolutePath] = Pair(pair.first, "")
                            ThrowableLogHelper.exception(exception)
                        }
                    } else {
                        Log.d(
                            "POST_MSG",
                            "uploadFileToGcs onCompleted ${item.first.absolutePath} | $dirName/${item.third}"
                        )
                    }
                } finally {
                    semaphore.release()
                }
            }
        }
        // Suspends until every upload job ends, so the returned map is complete.
        jobList.joinAll()
        jobList.clear()
        return uploadImageMap
    }
}
