/*
 * Requests a short share link for a reading activity on a given channel through the repository's
 * safe API call, and returns an empty string when no URL comes back.
 */
package app.share

import app.api.ImmersiveReadRepository
import app.network.safeApiCall

suspend fun realGetShareUrl(task: ReadingActivityShare, channel: String): String {
    val result = safeApiCall(ImmersiveReadRepository) { api ->
        api.getActivityShortShareUrl(
            hashMapOf(
                "activity_id" to task.readingActivity.activityId,
                "channel" to channel
            )
        )
    }
    val resp = result.data?.data
    result.error?.toString()
    val shareUrl = resp?.shareUrl
    return resp?.shareUrl ?: ""
}
