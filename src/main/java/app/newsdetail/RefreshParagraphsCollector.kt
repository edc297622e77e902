/*
 * Rebuilds the news fragment's displayed list after a font change and submits it to the adapter on
 * the main dispatcher. The list is the freshly built head paragraphs, then the ad rows after the
 * end marker, then the fragment's paragraphs.
 */
package app.newsdetail

import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.NewsContentFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** A New item's rows rebuilt at the news font just picked and shown (CallbackDispatcher kind 8). */
class RefreshParagraphsCollector(val fragment: NewsContentFragment) {
    suspend fun collect() {
        try {
            val adContentEndIndex = fragment.adParagraphs.indexOfFirst {
                it is ParagraphModel.NewsLastParagraph
            }
            val relatedIndex = fragment.adParagraphs.indexOfFirst {
                it is ParagraphModel.RelatedNewsItem
            }

            // With no NewsLastParagraph marker the index is -1, so the slice starts at 0 and keeps
            // every row.
            val newAdList = fragment.adParagraphs.subList(
                adContentEndIndex + 1, fragment.adParagraphs.size
            )
            val headAdList = fragment.buildParagraphList(fragment)
            // A related item placed before the marker is carried into the rebuilt head, just
            // before that head's own marker: [A, R, L, X] puts R before the new L and keeps [X] as
            // the tail.
            if (relatedIndex >= 0 && relatedIndex < adContentEndIndex) {
                val adHeadStartIndex = headAdList.indexOfFirst {
                    it is ParagraphModel.NewsLastParagraph
                }
                headAdList.add(adHeadStartIndex, fragment.adParagraphs[relatedIndex])
            }
            val finalParagraphList = mutableListOf<ParagraphModel>().apply {
                addAll(headAdList)
                addAll(newAdList)
                addAll(fragment.paragraphs)
            }
            fragment.adapter?.reloadFontGear()
            withContext(Dispatchers.Main) {
                fragment.adapter?.submitList(finalParagraphList)
                fragment.adapter?.notifyDataSetChanged()
            }
        } catch (e: Throwable) {
            // Any failure is printed, and the new list is not submitted.
            e.printStackTrace()
        }
    }
}
