/*
 * Inserts a related-news row into the news detail list when related items arrive, then reports the
 * news as read. AI news gets the row just before the NewsLastParagraph marker, and other news gets
 * it appended with its line hidden. The same row object is also added to the fragment's
 * adParagraphs, so later list rebuilds keep it.
 */
package app.newsdetail

import androidx.lifecycle.Observer
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment

class RelatedNewsObserver(val fragment: BaseNewsContentFragment<*>) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        val newsList = t as List<News>?
        val originalNews = fragment.news ?: return
        // The list needs at least one item, and at least two unless the news is AI news. A single
        // related item for ordinary news adds no row, but submitNewsRead still runs.
        if (!newsList.isNullOrEmpty() && (newsList.size >= 2 || originalNews.isAiNews())) {
            fragment.adapter?.apply {
                val paragraphList = currentList
                    .toMutableList()
                val pos = paragraphList.indexOfFirst {
                    it is ParagraphModel.NewsLastParagraph
                }
                if (pos == -1) {
                    // Because apply is inline, this return leaves onChanged itself, so
                    // submitNewsRead is skipped when the list has no marker.
                    return
                }
                try {
                    val relatedNewsItem =
                        ParagraphModel.RelatedNewsItem(newsList, originalNews.isAiNews())
                    if (originalNews.isAiNews()) {
                        if (paragraphList.isNotEmpty()) {
                            paragraphList.add(pos, relatedNewsItem)
                            val adContentEndIndex = fragment.adParagraphs.indexOfFirst {
                                it is ParagraphModel.NewsLastParagraph
                            }
                            if (adContentEndIndex != -1) {
                                fragment.adParagraphs.add(adContentEndIndex, relatedNewsItem)
                            }
                        }
                    } else {
                        relatedNewsItem.hideLine = true
                        paragraphList.add(paragraphList.size, relatedNewsItem)
                        if (fragment.adParagraphs.isNotEmpty()) {
                            fragment.adParagraphs.add(fragment.adParagraphs.size, relatedNewsItem)
                        }
                    }
                    submitList(paragraphList)
                } catch (e: Exception) {
                    e.printStackTrace()
                    e.message
                }
            }
        }
        fragment.submitNewsRead()
    }
}
