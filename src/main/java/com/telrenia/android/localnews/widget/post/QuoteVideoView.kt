/*
 * Shows a video news item quoted inside a post: a Glide-loaded cover, the title, an optional media
 * row, and, when enabled, a play icon with a tap-through to the news detail. The close button
 * appears only when a close callback is given. bindNews turns a no-argument listener into that
 * callback and leaves showArrow false.
 */
package com.telrenia.android.localnews.widget.post

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import base.BaseActivity
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.model.News
import app.ui.binding.ViewQuoteVideoBinding
import app.newsdetail.NewsDetailLauncher
import extensions.getActivity
import app.util2.setDebouncedClickListener

class QuoteVideoView : ConstraintLayout {
    val binding: ViewQuoteVideoBinding

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, DEFAULT_STYLE_ATTR)

    init {
        binding = ViewQuoteVideoBinding.inflate(LayoutInflater.from(context), this, true)
    }

    fun bindNews(news: News, listener: (() -> Unit)? = null) = bind(news, closeClick = listener?.let { l -> { _: View -> l() } })

    fun bind(
        news: News,
        showArrow: Boolean = false,
        closeClick: ((View) -> Unit)? = null
    ) {
        // The cover and title are set before the activity check, so they update even when the
        // context resolves to no activity.
        Glide.with(binding.ivCover).load(news.imgUrl).into(binding.ivCover)
        binding.tvTitle.text = news.title
        val activity = context.getActivity()
        if (activity != null) {
            // A mediaId of 0 blanks mediaIconUrl on the passed News object itself. Any other
            // holder of that same object sees the blank icon too.
            if (news.mediaId == 0) {
                news.mediaIconUrl = ""
            }
            // The media row changes only under a BaseActivity; other hosts leave its visibility as
            // it was.
            if (activity is BaseActivity) {
                // When isShowMediaAvatar() returns true, the icon and name are both hidden;
                // otherwise both are shown and filled.
                if (news.isShowMediaAvatar()) {
                    binding.ivMedia.visibility = View.GONE
                    binding.tvMedia.visibility = View.GONE
                } else {
                    binding.ivMedia.visibility = View.VISIBLE
                    binding.tvMedia.visibility = View.VISIBLE
                    binding.ivMedia.setData(
                        news,
                        activity,
                        binding.tvMedia,
                        10f
                    )
                }
            }
            val ivPlay = binding.ivPlay
            val contentView = binding.root
            // The play icon follows showArrow, so a non-clickable quote shows no play icon.
            if (showArrow) {
                contentView.isEnabled = true
                ivPlay.visibility = View.VISIBLE
                contentView.setDebouncedClickListener {
                    // A fresh params object is built on each tap. Unlike the news quote, no
                    // forceType is set.
                    NewsDetailLauncher.show(
                        activity,
                        NewsDetailLauncher.NewsDetailParams().apply {
                            autoId = news.id
                            newsId = news.newsId
                            eventFrom = "Post_Link_News"
                        })
                }
            } else {
                ivPlay.visibility = View.GONE
                contentView.isEnabled = false
            }
            val ivClose = binding.ivClose
            // The close callback receives the close icon as its view.
            if (closeClick != null) {
                ivClose.visibility = View.VISIBLE
                ivClose.setDebouncedClickListener { closeClick(ivClose) }
            } else {
                ivClose.visibility = View.GONE
            }
        }
    }

    companion object {
        const val DEFAULT_STYLE_ATTR: Int = 0
    }
}
