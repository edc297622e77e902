/*
 * Binds one News to a small list row. The read state picks the row background and title color, the
 * like and comment counts decide which counters show, and the media type picks an optional type
 * icon. Every view bind touches is set in each branch, so a recycled row never keeps the previous
 * item's state. HolderClickListener calls bind again after marking an item read.
 */
package app.newsfeed.holder

import android.content.Context
import android.graphics.Color
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.event.ColorRes
import app.notice.ClickHandler
import app.notice.ImageLoadHandler
import app.resource.DrawableIds
import app.ui.binding.NewsItemBinding
import app.util2.FormatUtils
import com.telrenia.android.localnews.model.News

/**
 * Holder of a small news item
 */
class NewsItemHolder(
    val context: Context,
    val binding: NewsItemBinding,
    val clickListener: ClickHandler,
    val onFailLoadImage: ImageLoadHandler,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(news: News) {
        // Only isRead == 1 counts as read; any other value is styled as unread.
        if (news.isRead == 1) {
            binding.itemLayout.setBackgroundColor(Color.TRANSPARENT)
        } else {
            binding.itemLayout.setBackgroundColor(ContextCompat.getColor(context, ColorRes.c5_7))
        }

         // With both counts at zero, all four counter views are removed from the layout.
         if (news.likeCount == 0 && news.commentCount == 0) {
             binding.tvSmallLike.visibility = View.GONE
             binding.ivSmallLike.visibility = View.GONE
             binding.tvSmallComment.visibility = View.GONE
             binding.ivSmallComment.visibility = View.GONE
         } else {
             // Both icons show while a zero count's text becomes INVISIBLE and keeps its space.
             // For example, likeCount=5 and commentCount=0 show "5" by the like icon, plus the
             // comment icon next to a blank slot.
             binding.ivSmallLike.visibility = View.VISIBLE
             binding.ivSmallComment.visibility = View.VISIBLE
             if (news.likeCount != 0) {
                 binding.tvSmallLike.visibility = View.VISIBLE
                 binding.tvSmallLike.text =
                     FormatUtils.formatCompactNumber(news.likeCount.toLong())
             } else {
                 binding.tvSmallLike.visibility = View.INVISIBLE
             }

             if (news.commentCount != 0) {
                 binding.tvSmallComment.visibility = View.VISIBLE
                 binding.tvSmallComment.text =
                     FormatUtils.formatCompactNumber(news.commentCount.toLong())
             } else {
                 binding.tvSmallComment.visibility = View.INVISIBLE
             }
        }

        // Video is checked before voice, so an item that is both gets the video icon.
        if (news.isVideoNews()) {
            binding.ivType.visibility = View.VISIBLE
            binding.ivType.setImageResource(DrawableIds.icon_video)
        } else if (news.isVoiceNews()) {
            binding.ivType.visibility = View.VISIBLE
            binding.ivType.setImageResource(DrawableIds.ic_audio_frequency_list)
        } else {
            binding.ivType.visibility = View.GONE
        }

        if (news.isRead == 1) {
            binding.newsTitleSmall.setTextColor(ContextCompat.getColor(context, ColorRes.t3))
        } else {
            binding.newsTitleSmall.setTextColor(ContextCompat.getColor(context, ColorRes.t1))
        }
    }
}
