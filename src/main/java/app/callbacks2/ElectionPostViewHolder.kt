/*
 * Binds a News item that carries election discussion content, filling the top bar, the expandable
 * text, the publish time, an optional faction badge, the area label and hot comments. Taps on the
 * row are reported to onClickLister with the whole news and FOR_CONTENT. Taps on the badge report
 * the election content and FOR_FACTION. The caller should set `source` before bindNews, because it
 * decides whether the top view gets the news menu action.
 */
package app.callbacks2

import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.news.view.ClickEventType
import app.ui.binding.ItemElectionDiscussBinding
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.election.ElectionDiscussFactionActivity

class ElectionPostViewHolder(
    val binding: ItemElectionDiscussBinding,
    val onClickLister: (View, Any, ClickEventType) -> Unit,
    val isReadOnly: Boolean
) : RecyclerView.ViewHolder(binding.root) {
    /**
     * Only the value "discuss" changes binding; the empty default skips the menu action.
     */
    var source: String = ""

    fun bindNews(news: News) {
        with(binding) {
            // Without election content the whole block is skipped, and the views keep whatever a
            // previous bind left in them.
            val itemData = news.realElectionContent ?: return@with
            // The second argument is true unless the holder is read-only.
            topView.bindNews(news, !isReadOnly)
            if (source == "discuss") {
                topView.onItemClick = NewsMenuAction()
            }
            content.expandEnabled = true
            content.originalText = SpannableString(itemData.content)
            time.setText(itemData.getPublish(root.context))
            val support = itemData.support
            // `support` is a string resource id, and a null value hides the badge.
            if (support != null) {
                faction.visibility = View.VISIBLE
                factionName.setText(root.context.getString(support))
                faction.setBackgroundColor(root.context.getColor(itemData.supportColor))
                factionName.setTextColor(root.context.getColor(itemData.supportTextColor))
            } else {
                faction.visibility = View.GONE
            }
            // isEmpty is true for both null and "", and either case hides the city, location icon
            // and dot together.
            if (TextUtils.isEmpty(itemData.displayArea)) {
                cityName.visibility = View.GONE
                icLocation.visibility = View.GONE
                dot.visibility = View.GONE
            } else {
                cityName.visibility = View.VISIBLE
                icLocation.visibility = View.VISIBLE
                dot.visibility = View.VISIBLE
                cityName.setText(itemData.displayArea)
            }
            hotCommentView.setContentData(news)
            root.setDebouncedClickListener {
                onClickLister.invoke(root, news, ClickEventType.FOR_CONTENT)
            }
            // Inside the faction screen the faction badge is not clickable
            if (root.context !is ElectionDiscussFactionActivity) {
                // Passes the election content rather than the news item so the handler can open
                // that faction.
                faction.setDebouncedClickListener {
                    onClickLister.invoke(faction, itemData, ClickEventType.FOR_FACTION)
                }
            }
            // Installed on every bind and replaces any earlier touch listener on the row.
            root.setOnTouchListener(ViewTouchListener(this@ElectionPostViewHolder, 0))
        }
    }
}
