package app.news.home

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.network.req.NewsLoadService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * The notice list's news lookups that NoticeViewModel.onNoticeClick launches (the decompiled
 * coroutine classes, their last argument the continuation): the stored news if present, else the
 * full news fetched for its type, posted to selectedNewsLiveData (null when none), with
 * loadingLiveData on meanwhile. The fetch is NewsLoadService.getFullContentNews, which serves
 * posts, election discussions and news by type; the my-content screen's loaders
 * (app/mycontent UgcFullContentLoader2, ElectionFullContentNewsLoader) do the same for its own
 * view model.
 */
private suspend fun NoticeViewModel.loadNoticeNews(newsId: Long, objType: Int) {
    loadingLiveData.postValue(true)
    val news: News? = suspendCancellableCoroutine { cont ->
        NewsLoadService.getFullContentNews(newsId, objType) { cont.resume(it) }
    }
    loadingLiveData.postValue(false)
    selectedNewsLiveData.postValue(news)
}

class GetUgcNewsById(private val viewModel: NoticeViewModel, private val newsId: Long, continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadNoticeNews(newsId, ObjTypeEnum.Post.type)
}

class GetElectionNewsById(private val viewModel: NoticeViewModel, private val newsId: Long, continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadNoticeNews(newsId, ObjTypeEnum.Discuss.type)
}

class GetNewsById(private val viewModel: NoticeViewModel, private val newsId: Long, private val type: Int, continuation: Any?) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.loadNoticeNews(newsId, type)
}
