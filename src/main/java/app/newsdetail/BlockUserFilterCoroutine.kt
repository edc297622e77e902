/*
 * Removes post paragraphs whose election content belongs to a blocked user, then resubmits every
 * other paragraph in order.
 */
package app.newsdetail

import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment

fun blockUserFilterCoroutine(
    fragment: BaseNewsContentFragment<*>,
    event: BlockUserEvent
) {
    val newList = mutableListOf<ParagraphModel>()
    
    fragment.adapter?.currentList?.forEach { paragraph ->
        if (paragraph is ParagraphModel.NorPostItem) {
            val newsElection = paragraph.news.realElectionContent
            // Posts with null election content compare null to the event's user id, so they are
            // kept unless that id is also null.
            if (newsElection?.userId != event.userId) {
                newList.add(paragraph)
            }
        } else {
            newList.add(paragraph)
        }
    }
    
    fragment.adapter?.submitList(newList)
}
