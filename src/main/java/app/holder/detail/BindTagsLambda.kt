/*
 * Builds the tag row under a news article and keeps the follow flags of its area tags in step with
 * the activity's subscribed keywords. The tag list and the follow copies are prepared on the
 * calling dispatcher. All view work and the observer registration then run after a switch to the
 * main dispatcher.
 */
package app.holder.detail

import adapter.SearchTag
import adapter.TagListAdapter
import android.view.View
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.network.rsp.AreaKeyWord
import com.telrenia.android.localnews.ui.news.detail.NewsDetailActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BindTagsLambda(
    private val news: News,
    private val holder: NewsLastParagraphViewHolder
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val tagBeans = news.getTagBeans()
        val areaTags = tagBeans.filterIsInstance<SearchTag.AreaTag>()
        val keyWords = areaTags.map { it.keyWord }
        // These are detached copies of each area keyword. Subscription updates land here first and
        // are then pushed onto the original keywords by id.
        val subscribeKeyWords = ArrayList<AreaKeyWord>()
        areaTags.forEach {
            val temp = it.keyWord
            val areaTag = AreaKeyWord(temp.id, temp.name, temp.adminName, temp.names)
            areaTag.follow = temp.follow
            subscribeKeyWords.add(areaTag)
        }

        withContext(Dispatchers.Main) {
            if (tagBeans.isEmpty()) {
                holder.binding.tags.visibility = View.GONE
            } else {
                holder.binding.tags.visibility = View.VISIBLE
            }

            // The adapter is replaced even when the list is empty, so a recycled row never shows
            // the previous article's tags.
            holder.binding.tags.adapter = TagListAdapter(tagBeans, holder.onClickListener, "NewsDetail")
            val context = holder.context
            if (context is NewsDetailActivity) {
                // The observer is bound to the activity's lifecycle, and each call of invoke
                // registers another one.
                context.subscribedKeywordsLd
                    .observe(context) { subscribed ->
                        // Sync the follow state of the shown area tags with the subscribed keywords
                        subscribeKeyWords.forEach { copy ->
                            subscribed?.firstOrNull { it.id == copy.id }?.let { copy.follow = it.follow }
                        }
                        keyWords.forEach { keyWord ->
                            subscribeKeyWords.firstOrNull { it.id == keyWord.id }?.let { keyWord.follow = it.follow }
                        }
                    }
            }
        }
    }
}
