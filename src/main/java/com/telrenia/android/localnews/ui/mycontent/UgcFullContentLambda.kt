/*
 * Returns a News for an id through the callback, checking the local repository first and fetching
 * over the network only when it is absent. A cached item calls back at once with code 0. Otherwise
 * loading is shown, and a NewsStatusUpdater flow goes through the repository with a retry policy
 * and an ActionLambda that holds the callback. The success block saves the result as a Post item.
 */
package com.telrenia.android.localnews.ui.mycontent

import com.telrenia.android.localnews.network.rsp.BaseResponse
import androidx.lifecycle.lifecycleScope
import app.api.ImmersiveReadRepository
import app.network.requestFlow as createFlow
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import app.share.ActionLambda
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.req.NewsStatusUpdater
import com.telrenia.android.localnews.network.rsp.UgcDetailInfoRsp
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

private suspend fun UserReactionAndPostFragment.ugcFullContentLambda(
        newsId: Long,
        callback: (Int?, News?) -> Unit) {
    when (val news = newsRepository.getNewsByNewsId(newsId)) {
        null -> {
            lifecycleScope.launch {
                showLoading()
            }
            val flow = ImmersiveReadRepository.createFlow<BaseResponse<UgcDetailInfoRsp>>(NewsStatusUpdater(newsId, 1))
            ImmersiveReadRepository.request(flow,
                    RetryPolicy(true, object : ExceptionFilter {
                        override fun filter(e: Throwable): Boolean {
                            // Only CancellationException, which coroutine cancellation throws,
                            // matches this filter.
                            return e is CancellationException
                        }
                    }),
                    ActionLambda(1, this, callback)) { infoRsp: UgcDetailInfoRsp ->
                // ----- 解析返回数据 ----- //
                val news1 = infoRsp.news?.run {
                    resetNewsId()
                    objType = ObjTypeEnum.Post.type
                    newsRepository.insertOrUpdateNews(this)
                    // Reading back after the save hands the caller the stored row.
                    newsRepository.getNewsByNewsId(this.newsId)
                }
                // If the response has no news, the callback still gets code 0 and null.
                lifecycleScope.launch {
                    hideLoading()
                    callback(0, news1)
                }
            }
        }
        else -> {
            callback(0, news)
        }
    }
}
