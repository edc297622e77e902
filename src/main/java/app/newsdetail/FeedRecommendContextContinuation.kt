/*
 * Inserts cached city news as recommendation rows into a fragment's list. They go after the last
 * visible row if that row is a news row, and before the first news row otherwise. Repeated
 * recommendations are then dropped by news id before the list is submitted.
 */
package app.newsdetail

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import app.util2.NewsCityCache

suspend fun BaseNewsContentFragment<*>.getFeedRecommendContextNews(
    newsList: RecyclerView
) {
    // The city news cache is keyed by the news's area id (cityBindNews(newsId, safeLocateAreaId())).
    val cityId = safeLocateAreaId()
    // isAdded is checked first, so requireActivity is only reached while the fragment is attached.
    val isValid = isAdded &&
            !requireActivity().isFinishing &&
            !requireActivity().isDestroyed
    if (isValid) {
        val cityNews = NewsCityCache.cityNewsCache[cityId]
        val items = cityNews?.toList() ?: emptyList()
        val recommendItems = items.map { ParagraphModel.RecommendCommonNews(it) }
        if (recommendItems.isNotEmpty()) {
            val layoutManager = newsList.layoutManager
            // Only a LinearLayoutManager can report a position here. Any other manager, or no
            // visible row, gives -1, and the insert is skipped.
            val lastVisibleItemIndex =
                (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition() ?: -1
            if (lastVisibleItemIndex != -1) {
                val adapter = adapter
                val sources = (adapter?.currentList ?: emptyList()).toMutableList()
                val current = sources.getOrNull(lastVisibleItemIndex)
                if (current is ParagraphModel.NorPostItem || current is ParagraphModel.RecommendCommonNews) {
                    sources.addAll(lastVisibleItemIndex + 1, recommendItems)
                } else {
                    // Insert before the first news item of the list
                    var lastItemIndex = -1
                    for (i in 0 until sources.size) {
                        val model = sources[i]
                        if (model is ParagraphModel.NorPostItem || model is ParagraphModel.RecommendCommonNews) {
                            lastItemIndex = i
                            break
                        }
                    }
                    // If the list has no news row at all, the recommendations are not added.
                    if (lastItemIndex != -1) {
                        sources.addAll(lastItemIndex, recommendItems)
                    }
                }
                // seenIds.add returns false for a repeat, so only the first RecommendCommonNews
                // for each news id survives, in list order. For example, ids 5, 7, 5 keep 5 and 7.
                // Rows of other types always pass.
                val seenIds = mutableSetOf<Long>()
                val distinctSources = sources.filter { element ->
                    if (element is ParagraphModel.RecommendCommonNews) seenIds.add(element.news.newsId) else true
                }
                adapter?.run {
                    submitList(distinctSources)
                }
            }
        }
    }
}
