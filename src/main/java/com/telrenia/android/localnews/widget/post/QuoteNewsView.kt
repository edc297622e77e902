/*
 * Shows a news item quoted inside a post: its title, source, an optional cover image, an optional
 * tap-through to the news detail, and an optional close button. bindNews turns a no-argument
 * listener into bind's view-taking close callback and leaves showArrow false. Apart from the
 * title, nothing is bound unless the view's context resolves to a FragmentActivity.
 */
package com.telrenia.android.localnews.widget.post

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import avatar.M2MUserAvatarGenerator
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.settings.BrowserModeActivity
import app.ui.binding.ViewQuoteNewsBinding
import app.newsdetail.NewsDetailLauncher
import extensions.getActivity
import app.util2.loadNewsImage
import app.util2.setDebouncedClickListener

class QuoteNewsView : ConstraintLayout {
    /**
     * The binding is inflated in a property initializer, which runs after the superclass
     * constructor has set the context.
     */
    val binding = ViewQuoteNewsBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, DEFAULT_STYLE_ATTR)

    /**
     * A null listener gives a null closeClick, which hides the close button; a non-null one is
     * wrapped so that it ignores the clicked view.
     */
    fun bindNews(news: News, listener: (() -> Unit)? = null) = bind(news, closeClick = listener?.let { l -> { _: View -> l() } })

    fun bind(
        news: News,
        showArrow: Boolean = false,
        closeClick: ((View) -> Unit)? = null
    ) {
        binding.tvTitle.text = news.title
        val activity = context.getActivity()
        // Without a FragmentActivity host, only the title changes and every other view keeps its
        // state from the last bind.
        if (activity != null && activity is FragmentActivity) {
            binding.sourceIcon.setData(
                news,
                activity,
                binding.sourceName
            )
            val browserMode = BrowserModeActivity.loadBrowserMode()
            val emptyCover = TextUtils.isEmpty(news.cover)
            // Browser mode 2 hides the image even when a cover exists, and an empty cover hides it
            // in every mode. For example, mode 0 with a non-empty cover shows it.
            if (browserMode != 2 && !emptyCover) {
                binding.newsImage.visibility = View.VISIBLE
                binding.newsImage.loadNewsImage(binding.newsImageTop, binding.ivType, news,
                    M2MUserAvatarGenerator(activity))
            } else {
                binding.newsImage.visibility = View.GONE
            }
            val contentView = binding.root
            // When showArrow is false, the root is disabled instead of having its click listener
            // removed.
            if (showArrow) {
                contentView.isEnabled = true
                // The launch params are built once per bind, with a fixed event origin and forced
                // type.
                val launchParams = NewsDetailLauncher.NewsDetailParams().apply {
                    autoId = news.id
                    newsId = news.newsId
                    eventFrom = "Post_Link_News"
                    forceType = "foryou"
                }
                contentView.setDebouncedClickListener {
                    NewsDetailLauncher.show(activity, launchParams)
                }
            } else {
                contentView.isEnabled = false
            }
            val ivClose = binding.ivClose
            if (closeClick != null) {
                ivClose.visibility = View.VISIBLE
                // The close callback receives the close icon as its view.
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
