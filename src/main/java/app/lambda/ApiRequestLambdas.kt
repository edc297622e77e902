package app.lambda

import app.api.NewsApi
import app.news.ops.NewsDbQuery
import com.telrenia.android.localnews.network.rsp.BaseResponse
import com.telrenia.android.localnews.network.rsp.CommonConfig
import kotlinx.coroutines.flow.Flow

/**
 * The request block of AppConfigUpdateCoroutine: kind 1 asks the server for the common config
 * (NewsDbQuery(1), NewsApi.common_config). The block is typed by the config, so the flow made from
 * it carries the answer that AppConfigSaveCoroutine takes.
 */
// GUESS: the tree holds no body for this; only its call site
class ApiRequestLambdas(val kind: Int) : (NewsApi, NewsApi) -> Flow<BaseResponse<CommonConfig>> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(service: NewsApi, p2: NewsApi): Flow<BaseResponse<CommonConfig>> =
        NewsDbQuery(kind).invoke(service) as Flow<BaseResponse<CommonConfig>>
}
