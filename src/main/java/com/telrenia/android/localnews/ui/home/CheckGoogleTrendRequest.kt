/*
 * Callable request that, given a NewsApi, asks for realtime news with the single parameter take
 * set to 1 and returns the wrapped response.
 */
package com.telrenia.android.localnews.ui.home

import app.api.NewsApi
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.DailyTrendingNewsResp

class CheckGoogleTrendRequest : suspend (NewsApi) -> BaseResponse<DailyTrendingNewsResp> {
    override suspend fun invoke(api: NewsApi): BaseResponse<DailyTrendingNewsResp> {
        return api.getRealtimeNews(HashMap<String, Any>().apply {
            put("take", 1)
        })
    }
}
