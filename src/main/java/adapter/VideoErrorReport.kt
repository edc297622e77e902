package adapter

import app.api.NewsApi

/**
 * VideoPagerAdapter's play error report: the short video play error endpoint with the body the
 * merged ClickHandler kind 4 sends (news_id, error_code).
 */
fun NewsApi.reportVideoError(newsId: Long, error: String) =
    reportShortVideoPlayError(hashMapOf<String, Any>("news_id" to newsId, "error_code" to error))
