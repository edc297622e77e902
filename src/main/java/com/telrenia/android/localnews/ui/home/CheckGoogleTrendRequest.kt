package com.telrenia.android.localnews.ui.home

import app.api.NewsApi

/**
 * Asks for a single item and returns the response without inspecting it.
 */
class CheckGoogleTrendRequest : suspend (NewsApi) -> Any {
    override suspend fun invoke(api: NewsApi): Any {
        return api.getRealtimeNews(HashMap<String, Any>().apply {
            put("take", 1)
        })
    }
}
