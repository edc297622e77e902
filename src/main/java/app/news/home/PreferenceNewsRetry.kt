/*
 * Increments shortsPage, waits pageSize milliseconds, then loads the given category's news again
 * with 0.
 */
package app.news.home

import com.telrenia.android.localnews.network.rsp.NewsCategory
import kotlinx.coroutines.delay

class PreferenceNewsRetry(private val viewModel: NewsViewModel, private val category: NewsCategory) {

    suspend operator fun invoke() {
        viewModel.shortsPage++
        delay(viewModel.pageSize)
        viewModel.loadCategoryNews(category, 0)
    }

}
