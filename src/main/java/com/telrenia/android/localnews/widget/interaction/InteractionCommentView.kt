/*
 * Builds a news interaction bar with a comment-input box and comment, like and share controls, and
 * wires it to the listener and news data inherited from NewsInteractionView. initAttributes
 * inflates the layout, gathers its children into an InteractionCommentBinding and applies the
 * interaction_style attribute. initViews then attaches click handlers, and bindNews refreshes
 * share, like and comment state for one News. Each later step reaches the views through binding?.,
 * so it does nothing until initAttributes has set binding. The like row serves as the anchor for
 * the emoji deck bar.
 */
package com.telrenia.android.localnews.widget.interaction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.event.ColorRes
import app.interaction.emoji.NewsInteractionView
import app.resource.DrawableIds
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StyleableIds
import app.ui.binding.InteractionCommentBinding
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.model.News
import androidx.core.content.ContextCompat

class InteractionCommentView constructor(
    context: Context,
    attrs: AttributeSet?
) : NewsInteractionView(context, attrs, 0) {

    companion object {

        /**
         * Value used when interaction_style is absent; it matches no branch of the style switch,
         * so the layout's own colors stay.
         */
        private const val DEFAULT_STYLE = 0
    }

    var binding: InteractionCommentBinding? = null

    /**
     * Holds the interaction_style read in initAttributes; only the value 1 changes the look, and
     * any other value is ignored.
     */
    var style: Int = DEFAULT_STYLE

    override fun initAttributes(attrs: AttributeSet?) {
        // Inflating against this view gives the root its layout params, but attachToRoot is false,
        // so only the explicit addView below attaches it.
        val rootView = LayoutInflater.from(context)
            .inflate(LayoutRes.view_interaction_with_comment, this, false)
        addView(rootView)

        // Returns Nothing, so each elvis below narrows its lookup to a non-null view; a missing ID
        // fails with the resource's full name.
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(id)
        )

        // Look up every required child of the inflated layout
        val icShare = ViewBindings.findChildViewById<AppCompatImageView>(rootView, ResourceIds.ic_share)
            ?: missingView(ResourceIds.ic_share)
        val inputComment = ViewBindings.findChildViewById<LinearLayout>(rootView, ResourceIds.input_comment)
            ?: missingView(ResourceIds.input_comment)
        ViewBindings.findChildViewById<AppCompatImageView>(rootView, ResourceIds.iv_comment)
            ?: missingView(ResourceIds.iv_comment)
        val ivLike = ViewBindings.findChildViewById<AppCompatImageView>(rootView, ResourceIds.iv_like)
            ?: missingView(ResourceIds.iv_like)
        val llComment = ViewBindings.findChildViewById<ConstraintLayout>(rootView, ResourceIds.ll_comment)
            ?: missingView(ResourceIds.ll_comment)
        val llLike = ViewBindings.findChildViewById<LinearLayout>(rootView, ResourceIds.ll_like)
            ?: missingView(ResourceIds.ll_like)
        val llShare = ViewBindings.findChildViewById<LinearLayout>(rootView, ResourceIds.ll_share)
            ?: missingView(ResourceIds.ll_share)
        val tvComment = ViewBindings.findChildViewById<TextView>(rootView, ResourceIds.tv_comment)
            ?: missingView(ResourceIds.tv_comment)
        val tvCommentCount = ViewBindings.findChildViewById<TextView>(rootView, ResourceIds.tv_comment_count)
            ?: missingView(ResourceIds.tv_comment_count)
        val tvLikeCount = ViewBindings.findChildViewById<AppCompatTextView>(rootView, ResourceIds.tv_like_count)
            ?: missingView(ResourceIds.tv_like_count)
        // The cast throws ClassCastException if the layout's root is not a LinearLayout.
        binding = InteractionCommentBinding(
            rootView as LinearLayout,
            icShare,
            inputComment,
            ivLike,
            llComment,
            llLike,
            llShare,
            tvComment,
            tvCommentCount,
            tvLikeCount
        )
        context.obtainStyledAttributes(attrs, StyleableIds.InteractionCommentView)
            .run {
                // The finally block makes sure the TypedArray is recycled even when reading the
                // attribute throws.
                try {
                    style =
                        getInt(StyleableIds.InteractionCommentView_interaction_style, DEFAULT_STYLE)
                    when (style) {
                        // Style 1 uses the c1 background
                        1 -> {
                            binding?.apply {
                                rootView.setBackgroundColor(ContextCompat.getColor(context, ColorRes.c1))
                                tvComment.setBackgroundResource(DrawableIds.bg_radius20_c1_1)
                            }
                        }
                    }
                } finally {
                    recycle()
                }
            }
    }

    override fun initViews() {
        binding?.run {
            // Each tap goes to whatever interactionListener is set at the moment of the tap; with
            // none set, the tap does nothing.
            inputComment.setDebouncedClickListener { interactionListener?.onInputComment() }
            llComment.setDebouncedClickListener { interactionListener?.onComment() }
            llShare.setDebouncedClickListener { interactionListener?.onShare() }
        }
    }

    override val emojiDeckBarAnchorView: View?
        get() = binding?.llLike

    override fun bindNews(news: News) {
        binding?.run {
            // News that can't be shared keeps the share icon visible but dims it to 30% opacity
            // instead of hiding it.
            icShare.alpha = if (news.canShare()) 1f else 0.3f
            bindLikeCount(news, ivLike, tvLikeCount)
            bindCommentCount(news, tvCommentCount)
        }
    }

}
