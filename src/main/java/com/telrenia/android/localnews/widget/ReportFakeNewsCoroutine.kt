/*
 * Reports a news item as fake. It sets fake to 1 and updates the stored record before the request,
 * so the local flag is set even if the request fails. ReportFakeNewsRequest picks the endpoint
 * from objType: Post items go to UGC content feedback, Discuss items to election content feedback,
 * and any other item goes to reportUntruthNews along with its link URL.
 */
package com.telrenia.android.localnews.widget

import app.api.ImmersiveReadRepository
import app.api.NewsApi
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.rsp.BaseResponse
import news.repository.DbNewsRepository
import app.network.RequestHelper as ApiRequest

internal class ReportFakeNewsCoroutine(private val news: News) {
    suspend operator fun invoke() {
        news.fake = 1
        DbNewsRepository.updateNewsRecord(news = news)
        ApiRequest.execute(ImmersiveReadRepository) {
            ReportFakeNewsRequest(news).invoke(this)
        }
    }

    internal class ReportFakeNewsRequest(private val news: News) {
        suspend operator fun invoke(scope: NewsApi): BaseResponse<Void> {
            val params = HashMap<String, String>()
            val objType = news.objType
            return if (objType == ObjTypeEnum.Post.type) {
                params["news_id"] = "${news.newsId}"
                // A null userContent or electionContent still sends the request, with an empty
                // content value.
                params["content"] = news.userContent?.content ?: ""
                scope.submitUgcContentFeedback(params = params)
            } else if (objType == ObjTypeEnum.Discuss.type) {
                params["news_id"] = "${news.newsId}"
                params["content"] = news.electionContent?.content ?: ""
                scope.submitElectionContentFeedback(params = params)
            } else {
                params["news_id"] = "${news.newsId}"
                params["news_url"] = news.linkUrl
                scope.reportUntruthNews(params = params)
            }
        }
    }
}
