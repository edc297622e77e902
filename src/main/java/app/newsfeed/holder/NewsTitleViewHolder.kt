/*
 * Holds an AvatarCardBinding news-title row and keeps two ClickEventType callbacks; bindTitle only
 * sets the title colour from the read state.
 */
package app.newsfeed.holder

import androidx.core.content.ContextCompat
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.event.ColorRes
import app.news.view.ClickEventType
import app.ui.binding.AvatarCardBinding
import callback2.ClickCallback
import com.telrenia.android.localnews.model.News

/**
 * 标题-新闻
 */
class NewsTitleViewHolder (
    private val context: Context,
    val binding: AvatarCardBinding,
    private val onClickLister: ClickCallback<View, Any, ClickEventType, Unit>,
    private val onFailLoadImage: ClickCallback<View, Any, ClickEventType, Unit>
) : RecyclerView.ViewHolder(binding.root) {

    /** The click callback, under the name the news click extension reads. */
    val onClickListener get() = onClickLister

    fun bindTitle(news: News,) {
        binding.run {
            // A read state of exactly 1 selects ColorRes.t3, and any other value selects t1,
            // matching NewsItemViewHolder.bindFooter.
            if (news.isRead == 1) {
                newsTitle.setTextColor(ContextCompat.getColor(context, ColorRes.t3))
            } else {
                newsTitle.setTextColor(ContextCompat.getColor(context, ColorRes.t1))
            }
        }
    }

}
