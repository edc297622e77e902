/*
 * Sends type 101 with the media id to reportMedia and returns the result.
 */
package app.util2

import app.api.NewsApi

class UnBlockMediaRequest(private val mediaId: Int) {
    suspend operator fun invoke(api: NewsApi): Any? {
        return api.reportMedia(hashMapOf<String, Any>("type" to 101, "media_id" to mediaId))
    }
}
