package com.telrenia.android.localnews.network

import app.api.ApiClient
import app.api.UserManager
import com.telrenia.android.localnews.network.req.ForWidgetReq
import retrofit2.Response

/**
 * The top-news widget's brief for AddTopNewsWidgetTipDialog's preview: the news that the widgets
 * show (NewsApi.getWidgetNews, the request LoadTopListFromNetContinuation makes for them), each
 * as its title and picture.
 * GUESS: the tree holds no body for NewsManager or topNewsBriefDetail, only the dialog's call.
 */
class NewsManager {

    suspend fun topNewsBriefDetail(): Response<TopNewsBrief> {
        val rsp = ApiClient.api.getWidgetNews(
            ForWidgetReq(cityName = "", adminName = UserManager.getUser()?.userCityShow ?: "")
        )
        val records = rsp.data?.list.orEmpty().map { TopNewsBrief.Record(it.title, it.imgUrl) }
        return Response.success(TopNewsBrief(records))
    }

    /** The brief's records: each news's title and picture address. */
    class TopNewsBrief(val records: List<Record>?) {
        class Record(val newsTitle: String?, val filePath: String?)
    }
}
