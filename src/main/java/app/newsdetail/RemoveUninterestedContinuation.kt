/*
 * Removes rows about a news item the user marked as not interesting from the fragment's list,
 * unless the fragment's forceType is historyToday.
 */
package app.newsdetail

import com.telrenia.android.localnews.core.eventbus.NoInterestedEvent
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment

fun BaseNewsContentFragment<*>.removeUninterested(
    event: NoInterestedEvent
) {
    if (forceType != "historyToday") {
        val filteredList = mutableListOf<ParagraphModel>()
        val sources = adapter?.currentList
        // RecommendCommonNews and NorPostItem rows are dropped when their news id equals the
        // event's. Every other row type is kept, and the original order is preserved.
        sources?.forEachIndexed { index, model ->
            if (model is ParagraphModel.RecommendCommonNews) {
                if (event.newsId != model.news.newsId) {
                    filteredList.add(model)
                }
            } else if (model is ParagraphModel.NorPostItem) {
                if (event.newsId != model.news.newsId) {
                    filteredList.add(model)
                }
            } else {
                filteredList.add(model)
            }
        }
        // With a null adapter no list was read, and nothing is submitted.
        adapter?.run {
            submitList(filteredList)
        }
    }
}
