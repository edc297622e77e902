/*
 * Loads hot news, drops nulls and wraps each item as a CommonNewsItem. Posts the result with
 * loadKey 2, flags noNetWork when the list is empty, and enables shorts loading.
 */
package app.news.home

import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel

class HeadlinesNewsUpdate(private val viewModel: NewsViewModel, private val data: NewsLiveData) {

    suspend operator fun invoke() {
        val list = viewModel.repo.loadHotNews().filterNotNull()
            .map {
                NewsModel.CommonNewsItem(it)
            }

        data.loadKey = 2
        data.noNetWork = list.isEmpty()
        data.news = list
        viewModel.canLoadShorts = true
        viewModel.forYouLiveData.postValue(data)
    }

}
