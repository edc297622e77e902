/*
 * Rebuilds the adapter's paragraph list without content from a blocked media source and submits
 * the result back to the same adapter, keeping all other paragraphs in their original order.
 */
package app.newsdetail

import com.telrenia.android.localnews.core.eventbus.BlockMediaEvent
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment

fun blockMediaFilterCoroutine(
    fragment: BaseNewsContentFragment<*>,
    event: BlockMediaEvent
) {
    val newList = mutableListOf<ParagraphModel>()
    
    // If the adapter exists but its current list is null, nothing is copied and an empty list is
    // submitted.
    fragment.adapter?.currentList?.forEach { paragraph ->
        if (paragraph is ParagraphModel.RelatedNewsItem) {
            // Example: a related group of three items, two from the blocked media, becomes a new
            // group holding the one remaining item.
            val filteredRelatedNews = paragraph.list.filter {
                event.mediaId != it.mediaId
            }
            // A group whose every item came from the blocked media is dropped entirely rather than
            // kept empty.
            if (filteredRelatedNews.isNotEmpty()) {
                newList.add(ParagraphModel.RelatedNewsItem(filteredRelatedNews, paragraph.isAiNews))
            }
        } else if (paragraph is ParagraphModel.RecommendCommonNews) {
            if (event.mediaId != paragraph.news.mediaId) {
                newList.add(paragraph)
            }
        } else {
            newList.add(paragraph)
        }
    }
    
    fragment.adapter?.submitList(newList)
}
