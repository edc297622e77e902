/*
 * Turns loaded topics into news items, appends them to the given NewsLiveData, sets the next load
 * key to 2, enables for-you loading and posts the result.
 */
package app.news.home

import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel

class FollowNewsUpdate(
    private val viewModel: NewsViewModel,
    private val data: NewsLiveData,
) {
    suspend fun run() {
        val list = viewModel.repo.loadNewsTopics()
        val data = list.map { NewsModel.CommonNewsItem(it) }
        viewModel.run {
            this@FollowNewsUpdate.data.run {
                loadKey = 2
                // Here data is the local topic list, so noNetWork is set when no topics came back.
                noNetWork = data.isEmpty()
                // The media header that the failure callback put first stays before the topics.
                this.news = this.news + data
            }
            canLoadForYou = true
            cityNewsLiveData.postValue(this@FollowNewsUpdate.data)
        }

    }
}
