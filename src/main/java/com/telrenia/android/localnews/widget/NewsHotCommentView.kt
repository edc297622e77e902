/*
 * Shows a news item's footer: share, like and comment controls, like and comment counts with
 * singular or plural labels, and an optional hot comment with the commenter's name in bold. The
 * constructor reads the layout attribute, inflates the content and attaches click listeners, which
 * are given this view. bindNews then stores the news and callback on the view and sets every
 * child's visibility from that item. Its steps run in a fixed order because the action-bar step
 * reads the visibility set by the count steps, and the last step hides the whole view when nothing
 * is left visible.
 */
package com.telrenia.android.localnews.widget

import android.app.KeyguardManager
import android.content.Context
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.R
import common.UserFilter
import common.click
import app.util2.dpToPx
import app.ui.binding.LayoutNewsHotCommentViewBinding
import app.util2.formatCompactNumber as formatCount
import keyguard.KeyguardUtils
import listeners.CommentClickListener
import listeners.CommentTextClickListener

class NewsHotCommentView(context: Context, attrs: AttributeSet) :
    ConstraintLayout(context, attrs, 0) {
    @JvmField
    var binding: LayoutNewsHotCommentViewBinding? = null

    @JvmField
    var news: News? = null
    @JvmField
    var onItemClick: ((View) -> Unit)? = null
    @JvmField
    var likeAnimation: LottieAnimationView? = null
    /**
     * 100 dp converted to pixels once, when the view is constructed.
     */
    @JvmField
    val LOTTIE_WIDTH = 100.dpToPx().toInt()
    @JvmField
    var selected: Boolean = false
    @JvmField
    var showHotComment = true

    init {
        // Styleable index 0 sets showHotComment, which defaults to true; any read error is printed
        // and the default is kept, and the array is recycled either way.
        context.obtainStyledAttributes(attrs, R.styleable.NewsHotCommentView).apply {
            try {
                showHotComment = getBoolean(0, true)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                recycle()
            }
        }

        // Inflated without attaching to this view and then added, so the binding is built on the
        // inflated root.
        val view = LayoutInflater.from(context).inflate(R.layout.layout_news_hot_comment_view, this, false)
        addView(view)
        binding = LayoutNewsHotCommentViewBinding.bind(view)

        // Click actions are only attached when the keyguard check is negative
        val keyguardManager = context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        // Listeners are attached only here in the constructor, so a view built while the check is
        // positive never gets click actions, even after later binds.
        if (!KeyguardUtils.isLocked(keyguardManager)) {
            binding?.apply {
                llComment.click(CommentClickListener(this@NewsHotCommentView))
                llLike.click(LikeClickListener(this@NewsHotCommentView))
                llShare.click(ShareClickListener(this@NewsHotCommentView, context))
                tvComment.click(CommentTextClickListener(this@NewsHotCommentView, context))
            }
        }
    }

    fun bind(news: News, onItemClick: ((View) -> Unit)?) {
        // Binding through this method always keeps the action buttons shown.
        bindNews(news, true, onItemClick)
    }

    /**
     * Stores the news and callback on the view before updating the children.
     */
    fun bindNews(news: News, bind: Boolean, onItemClick: ((View) -> Unit)?) {
        this.news = news
        this.onItemClick = onItemClick
        binding?.apply {
            // An item that cannot be shared keeps its share icon at 0.3 alpha; only the look
            // changes here.
            if (news.canShare()) {
                icShare.alpha = 1f
            } else {
                icShare.alpha = 0.3f
            }

            if (news.liked()) {
                ivLike.setImageResource(R.drawable.ic_fabulous_selector)
            } else {
                ivLike.setImageResource(R.drawable.ic_fabulous_normal)
            }

            // Exactly 1 selects the singular label. For example, 1 gives "1" plus " " and the
            // singular string, and 5 gives the plural one. The leading space separates the label
            // from the number.
            if (news.showLikeCount > 0) {
                tvLikeCount.text = news.showLikeCount.formatCount()
                if (news.showLikeCount == 1) {
                    tvLikeCountTip.text =
                        " ${context?.getString(R.string.App_Comment_LikeNum_Odd)}"
                } else {
                    tvLikeCountTip.text =
                        " ${context?.getString(R.string.App_Comment_LikeNum)}"
                }
                tvLikeCount.visibility = View.VISIBLE
                tvLikeCountTip.visibility = View.VISIBLE
            } else {
                // Like count and label collapse when zero, while the comment count below keeps its
                // space as INVISIBLE.
                tvLikeCount.visibility = View.GONE
                tvLikeCountTip.visibility = View.GONE
            }

            if (news.showCommentCount > 0) {
                tvCommentCount.text = news.showCommentCount.formatCount()
                if (news.showCommentCount == 1) {
                    tvCommentCountTip.text =
                        " ${context?.getString(R.string.App_Comment_Commentstotle_Odd)}"
                } else {
                    tvCommentCountTip.text =
                        " ${context?.getString(R.string.App_Comment_Commentstotle)}"
                }
                tvCommentCount.visibility = View.VISIBLE
                tvCommentCountTip.visibility = View.VISIBLE
            } else {
                tvCommentCount.visibility = View.INVISIBLE
                tvCommentCountTip.visibility = View.INVISIBLE
            }
            // Shown only when neither count is exactly zero; likes 3 and comments 0 hide it.
            tvLikeComment.visibility = if (news.showLikeCount == 0 || news.showCommentCount == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }

            if (showHotComment) {
                val comment = news.getHotCommentFromJson()
                if (null != comment) {
                    val userName = comment.userName
                    val renderText = "$userName: ${comment.content}"
                    val spannable = SpannableString(renderText)
                    val color = ContextCompat.getColor(context, R.color.t2)
                    // Style covers the name plus the colon: for "Ann" and "hi" the text is "Ann:
                    // hi" and the span is 0 to 4, "Ann:".
                    spannable.setSpan(
                        ForegroundColorSpan(color),
                        0,
                        userName.length + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    spannable.setSpan(
                        StyleSpan(Typeface.BOLD), 0,
                        userName.length + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    tvComment.text = spannable
                    // A comment from a user that UserFilter hides is not shown, though its text is
                    // still set.
                    if (tvComment.text.isNotEmpty() && !UserFilter.isHidden(comment.userId)) {
                        tvComment.visibility = View.VISIBLE
                    } else {
                        tvComment.visibility = View.GONE
                    }
                } else {
                    tvComment.visibility = View.GONE
                }
            } else {
                tvComment.visibility = View.GONE
            }

            // Without binding, the three buttons are hidden and the bar stays only if a count
            // label is VISIBLE. An INVISIBLE comment label counts as not shown.
            if (!bind) {
                llComment.visibility = View.GONE
                llLike.visibility = View.GONE
                llShare.visibility = View.GONE

                if (tvLikeCountTip.visibility == View.VISIBLE || tvCommentCountTip.visibility == View.VISIBLE) {
                    llAction.visibility = View.VISIBLE
                } else {
                    llAction.visibility = View.GONE
                }
            } else {
                llAction.visibility = View.VISIBLE
            }

            // Hide the whole view when neither the action bar nor the comment is shown
            if (llAction.visibility != View.VISIBLE && tvComment.visibility != View.VISIBLE) {
                // Shown again by a later bind that has an action bar or a comment.
                this@NewsHotCommentView.visibility = View.GONE
            } else {
                this@NewsHotCommentView.visibility = View.VISIBLE
            }
        }
    }
}
