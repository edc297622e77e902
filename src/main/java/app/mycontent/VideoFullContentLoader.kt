/*
 * Response handler for the video request that FullContentNewsLoader starts. It clears loading,
 * stores the response's news after detailNewsSetContent, and reads it back by newsId into the
 * shared ref. It then posts (0, news), or null when the response has no news or the read-back
 * misses.
 */
package app.mycontent

import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.VideoInfoRsp
import kotlin.jvm.internal.Ref

class VideoFullContentLoader (private val viewModel: UserContentViewModel,
                              private val element : Ref.ObjectRef<News?>,
                              private val newsId: Long) {
    suspend fun invoke(it: VideoInfoRsp) {
        viewModel.loadingLiveData.postValue(false)
        it.news?.apply {
            detailNewsSetContent()
            viewModel.contentRepository.insertOrUpdateNews(this)
            element.element = viewModel.contentRepository.getNewsByNewsId(this@VideoFullContentLoader.newsId)
            if (element.element != null) {
                viewModel.newsLiveData.postValue(0 to element.element!!)
            } else {
                viewModel.newsLiveData.postValue(null)
            }
        } ?: run {
            viewModel.newsLiveData.postValue(null)
        }
    }
}
