/*
 * Forwards interaction-view change callbacks to the holder, so the reaction badges redraw from the
 * updated news.
 */
package app.holder.detail

import app.interaction.emoji.NewsInteractionView
import com.telrenia.android.localnews.model.News

class ReactionRefreshListener(private val holder: NewsLastParagraphViewHolder) :
    NewsInteractionView.InteractionSyncListener {
    override fun onInteractionChanged(news: News) {
        holder.refreshReactionCounts(news)
    }
}
