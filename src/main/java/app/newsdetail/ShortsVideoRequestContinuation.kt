/*
 * Requests recommended short videos from NewsApi, passing token and video_id parameters built by
 * StringFormatUtil.
 */
package app.newsdetail

import app.api.NewsApi
import app.bridge.StringFormatUtil

class ShortsVideoRequestContinuation(
    val api: NewsApi
) {
    suspend fun run() = api.getShortVideoRecommendSuspend(StringFormatUtil.paramsOf(
        "token",
        "",
        "video_id",
        ""
    ))
}
