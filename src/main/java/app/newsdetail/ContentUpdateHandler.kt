/*
 * Callback that either rebuilds the news detail list with newly loaded recommendations or handles
 * a block-user event. For kind 0 it copies the fragment's current paragraphs and appends loaded
 * news that is not already shown. Ad items are added through a running counter, the shorts video
 * may be placed, and the result is submitted to the adapter. Other kinds launch
 * blockUserFilterCoroutine.
 */
package app.newsdetail

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.core.eventbus.BlockUserEvent
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.ObjTypeEnum
import com.telrenia.android.localnews.model.ParagraphModel
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import kotlinx.coroutines.launch

internal class ContentUpdateHandler(
    private val fragment: BaseNewsContentFragment<*>,
    private val kind: Int,
) : Function1<Any?, Any> {

    /**
     * kind selects the branch: 0 expects a List<News>, anything else a BlockUserEvent, and a
     * mismatched argument fails the cast.
     */
    override fun invoke(p1: Any?): Any =
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (p1 as List<News>?).let { newsList ->
                    fragment.pendingFlag = false
                    // A null list throws here; an empty one only clears pendingFlag and leaves the
                    // adapter untouched.
                    if (newsList!!.isNotEmpty()) {
                        fragment.adapter?.let { adapter ->
                            val tmpList = arrayListOf<ParagraphModel>()
                            // The fragment receives tmpList while it is still empty; it is filled
                            // and submitted below.
                            fragment.showParagraphs(tmpList)
                            val realDataList = mutableListOf<ParagraphModel>()
                            var cnt = 0
                            val relatedList = mutableListOf<Long>()
                            fragment.paragraphs.forEach {
                                realDataList.add(it)
                                if (it is ParagraphModel.RecommendCommonNews) {
                                    relatedList.add(it.news.newsId)
                                }
                                // The returned counter is carried into the next call, so ad
                                // spacing continues across the old paragraphs and the new news.
                                cnt = BaseNewsContentFragment.appendAdItem(cnt, realDataList)
                            }
                            val filterList = newsList
                                .filterNot { item -> relatedList.contains(item.newsId) }
                            filterList.forEach {
                                realDataList.add(
                                    if (it.objType == ObjTypeEnum.Post.type) ParagraphModel.NorPostItem(
                                        it
                                    )
                                    else ParagraphModel.RecommendCommonNews(it)
                                )
                                cnt = BaseNewsContentFragment.appendAdItem(cnt, realDataList)
                            }
                            tmpList.addAll(tmpList.size, realDataList)
                            // When a shorts item is already in the list, no second one is added.
                            if (tmpList.find { pItem -> pItem is ParagraphModel.ShortsVideoItem } == null) {
                                if (fragment.viewModel.shortsVideo != null) {
                                    // Place the shorts video after the third news item, or after the ad that follows it
                                    var targetIdx = -1
                                    var pos = 0
                                    // This cnt shadows the ad counter above and counts only news
                                    // and post items.
                                    var cnt = 0
                                    // Example: [Para, News, Ad, News, News, Ad] sets targetIdx to
                                    // 2 through the first item and its ad, 3 at the second item,
                                    // then 5 (the trailing ad) at the third, so the video is
                                    // inserted at index 6. With one or two news items, every later
                                    // position keeps updating targetIdx, so it ends on the last
                                    // index and the video is appended.
                                    while (pos < tmpList.size) {
                                        val item = tmpList[pos]
                                        if (item is ParagraphModel.NorPostItem || item is ParagraphModel.RecommendCommonNews) {
                                            cnt++
                                        }
                                        if (cnt == 1 && tmpList.getOrNull(pos + 1) is ParagraphModel.AdItem) {
                                            targetIdx = pos + 1
                                        } else if (cnt == 1) {
                                            targetIdx = pos
                                        }
                                        if (cnt == 2 && tmpList.getOrNull(pos + 1) is ParagraphModel.AdItem) {
                                            targetIdx = pos + 1
                                        } else if (cnt == 2) {
                                            targetIdx = pos
                                        }
                                        if (cnt == 3) {
                                            targetIdx = if (tmpList.getOrNull(pos + 1) is ParagraphModel.AdItem) pos + 1 else pos
                                            break
                                        }
                                        pos++
                                    }

                                    if (targetIdx != -1) {
                                        tmpList.add(targetIdx + 1, fragment.viewModel.shortsVideo!!)
                                    } else if (cnt == 0) {
                                        tmpList.add(tmpList.size, fragment.viewModel.shortsVideo!!)
                                    }
                                }
                            }
                            adapter.submitList(tmpList)
                        }
                    }
                }
            }
            else -> {
                val event = p1 as BlockUserEvent
                // Runs in the view lifecycle scope, so the filtering is cancelled when the
                // fragment's view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch {
                    blockUserFilterCoroutine(fragment, event)
                }
                Unit
            }
        }
}
