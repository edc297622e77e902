/*
 * Draws the main news interaction bar: comment, share and like controls, plus a reaction row that
 * shows up to three of the news' top emojis and an emoji total. initAttributes inflates
 * view_interaction and gathers its children into an InteractionViewBinding. initViews wires
 * comment and share taps to the inherited interactionListener and the reaction row to an
 * EmojiPopupView, and bindNews redraws everything from one News. An emoji chosen in the popup
 * passes through EmojiSelectListener into reactWith on this view. Every step reads binding through
 * a safe call, so nothing happens before initAttributes has run.
 */
package com.telrenia.android.localnews.widget.interaction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBindings
import app.interaction.emoji.NewsInteractionView
import app.localnews.widget.EmojiPopupView
import app.resource.LayoutRes
import resource.ResourceIds
import app.ui.binding.InteractionViewBinding
import app.util2.FormatUtils
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.model.DockEmojiEnum
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.model.getEmojiRes

class InteractionView constructor(
    context: Context,
    attrs: AttributeSet?
) : NewsInteractionView(context, attrs, 0) {

    companion object {

        /**
         * bindNews uses this for each emoji slot; the drawable comes from the enum's getEmojiRes
         * mapping.
         */
        fun setEmojiImage(
            emojiEnum: DockEmojiEnum,
            imageView: AppCompatImageView,
        ) {
            imageView.setImageResource(emojiEnum.getEmojiRes())
        }
    }

    /**
     * Null until initAttributes builds it; initViews, bindNews and emojiDeckBarAnchorView all
     * handle that null.
     */
    var binding: InteractionViewBinding? = null

    override fun initAttributes(attrs: AttributeSet?) {
        // attachToRoot is false, so the root joins this view only through the addView below.
        val rootView = LayoutInflater.from(context)
            .inflate(LayoutRes.view_interaction, this, false)
        addView(rootView)

        // Typed Nothing so the elvis lookups below yield non-null views; the thrown message names
        // the full resource of the missing ID.
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(id)
        )

        // Look up every required child of the inflated layout
        val icShare = ViewBindings.findChildViewById<AppCompatImageView>(rootView, ResourceIds.ic_share)
            ?: missingView(ResourceIds.ic_share)
        val ivEmojiFirst = ViewBindings.findChildViewById<AppCompatImageView>(rootView, ResourceIds.iv_emoji_first)
            ?: missingView(ResourceIds.iv_emoji_first)
        val ivEmojiSecond = ViewBindings.findChildViewById<AppCompatImageView>(rootView, ResourceIds.iv_emoji_second)
            ?: missingView(ResourceIds.iv_emoji_second)
        val ivEmojiThird = ViewBindings.findChildViewById<AppCompatImageView>(rootView, ResourceIds.iv_emoji_third)
            ?: missingView(ResourceIds.iv_emoji_third)
        val ivLike = ViewBindings.findChildViewById<AppCompatImageView>(rootView, ResourceIds.iv_like)
            ?: missingView(ResourceIds.iv_like)
        val llComment = ViewBindings.findChildViewById<LinearLayout>(rootView, ResourceIds.ll_comment)
            ?: missingView(ResourceIds.ll_comment)
        val llLike = ViewBindings.findChildViewById<LinearLayout>(rootView, ResourceIds.ll_like)
            ?: missingView(ResourceIds.ll_like)
        val llReaction = ViewBindings.findChildViewById<LinearLayout>(rootView, ResourceIds.ll_reaction)
            ?: missingView(ResourceIds.ll_reaction)
        val llShare = ViewBindings.findChildViewById<LinearLayout>(rootView, ResourceIds.ll_share)
            ?: missingView(ResourceIds.ll_share)
        val tvCommentCount = ViewBindings.findChildViewById<AppCompatTextView>(rootView, ResourceIds.tv_comment_count)
            ?: missingView(ResourceIds.tv_comment_count)
        val tvEmoji = ViewBindings.findChildViewById<AppCompatTextView>(rootView, ResourceIds.tv_emoji)
            ?: missingView(ResourceIds.tv_emoji)
        val tvHintReact = ViewBindings.findChildViewById<AppCompatTextView>(rootView, ResourceIds.tv_hint_react)
            ?: missingView(ResourceIds.tv_hint_react)
        val tvLikeCount = ViewBindings.findChildViewById<AppCompatTextView>(rootView, ResourceIds.tv_like_count)
            ?: missingView(ResourceIds.tv_like_count)
        // Casting the root to LinearLayout throws if the layout's root is any other type.
        binding = InteractionViewBinding(
            rootView as LinearLayout,
            icShare,
            ivEmojiFirst,
            ivEmojiSecond,
            ivEmojiThird,
            ivLike,
            llComment,
            llLike,
            llReaction,
            llShare,
            tvCommentCount,
            tvEmoji,
            tvHintReact,
            tvLikeCount
        )
    }

    override fun initViews() {
        binding?.run {
            llComment.setDebouncedClickListener { interactionListener?.onComment() }
            llShare.setDebouncedClickListener { interactionListener?.onShare() }
            // Each tap builds a new popup anchored to the reaction row and passes it a listener
            // bound to this view, so the chosen emoji comes back through reactWith.
            llReaction.setDebouncedClickListener {
                EmojiPopupView(context).show(llReaction, EmojiSelectListener(this@InteractionView))
            }
        }
    }

    /**
     * Returns the like row as the anchor for the emoji deck bar, or null while the binding is not
     * built yet.
     */
    override val emojiDeckBarAnchorView: View?
        get() = binding?.llLike

    override fun bindNews(news: News) {
        binding?.run {
            // The share icon stays visible but drops to 30% opacity when the news can't be shared.
            icShare.alpha = if (news.canShare()) 1f else 0.3f
            bindLikeCount(news, ivLike, tvLikeCount)
            bindCommentCount(news, tvCommentCount)
            binding?.run {
                val emojiData = news.top3InteractionEmoji
                // When there is any top emoji, the "react" hint hides and the emoji slots show;
                // when there are none, the hint shows and all three slots hide.
                if (emojiData.isNotEmpty()) {
                    tvHintReact.isVisible = false
                    binding?.run {
                        // Slots fill from the left by list size: 1 shows only the first, 2 shows
                        // the first two, and the else branch covers 3 or more, so a list of 5
                        // still shows only the first three.
                        when (emojiData.size) {
                            1 -> {
                                ivEmojiFirst.isVisible = true
                                setEmojiImage(emojiData[0], ivEmojiFirst)
                                ivEmojiSecond.isVisible = false
                                ivEmojiThird.isVisible = false
                            }
                            2 -> {
                                ivEmojiFirst.isVisible = true
                                setEmojiImage(emojiData[0], ivEmojiFirst)
                                ivEmojiSecond.isVisible = true
                                setEmojiImage(emojiData[1], ivEmojiSecond)
                                ivEmojiThird.isVisible = false
                            }
                            else -> {
                                ivEmojiFirst.isVisible = true
                                setEmojiImage(emojiData[0], ivEmojiFirst)
                                ivEmojiSecond.isVisible = true
                                setEmojiImage(emojiData[1], ivEmojiSecond)
                                ivEmojiThird.isVisible = true
                                setEmojiImage(emojiData[2], ivEmojiThird)
                            }
                        }
                    }
                } else {
                    tvHintReact.isVisible = true
                    binding?.run {
                        ivEmojiFirst.isVisible = false
                        ivEmojiSecond.isVisible = false
                        ivEmojiThird.isVisible = false
                    }
                }
                // A count of zero or below leaves the total blank rather than showing 0; positive
                // counts go through formatCompactNumber.
                tvEmoji.text =
                    if (news.emojiCount > 0) FormatUtils.formatCompactNumber(news.emojiCount.toLong()) else ""
            }
        }
    }

    class EmojiSelectListener(val interactionView: InteractionView) :
        EmojiPopupView.OnEmojiSelectedListener {

        /**
         * Passes the chosen emoji to reactWith with true as its second argument.
         */
        override fun onEmojiSelected(emojiEnum: DockEmojiEnum) {
            interactionView.reactWith(emojiEnum, true)
        }
    }
}
