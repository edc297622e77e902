/*
 * Combines one feed row's interaction bar (an InteractionView) with an optional hot-comment card
 * that waits in a ViewStub until it is first needed. The init block inflates the layout, builds
 * InteractionBinding, registers HotCommentViewInflater as the stub's inflate listener and gives
 * the bar a listener that sends comment and share taps back into the bar. setContentData stores
 * the News, hides the bar for card news, passes the news to the bar, and then fills or hides the
 * hot-comment card. hotCommentBinding is the shared state that decides whether the stub still has
 * to be inflated or the card only needs showing again.
 */
package com.telrenia.android.localnews.widget.interaction

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.api.UserManager
import app.interaction.emoji.HotCommentViewInflater
import app.interaction.emoji.NewsInteractionView
import app.resource.LayoutRes
import resource.ResourceIds
import app.ui.binding.AvatarItemBinding2
import app.ui.binding.InteractionBinding
import app.util2.BlockUserHelper
import app.util2.FormatUtils
import com.android.billingclient.api.AvatarPalette
import com.telrenia.android.localnews.model.News

class InteractionHotCommentView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    /**
     * Non-null from construction, because init builds it before any method can run.
     */
    val binding: InteractionBinding

    var news: News? = null
    var expanded = false
    /** Set by the detail screen's related-news rows. */
    var isNewsDetail = false
    /** Set by the detail's small header row (NewsDetailHeaderViewHolder); read nowhere, as isNewsDetail. */
    var smallStyle = false
    /**
     * While this is null, setContentData inflates the stub instead of re-showing the card, and the
     * block that fills the card is skipped.
     */
    var hotCommentBinding: AvatarItemBinding2? = null
    val showHotComment = true

    init {
        val rootView = LayoutInflater.from(context)
            .inflate(LayoutRes.layout_interaction_hot_comment_view, this, false)
        addView(rootView)

        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: " + rootView.resources.getResourceName(id)
        )

        val interactionView = ViewBindings.findChildViewById<InteractionView>(rootView, ResourceIds.interaction_view)
            ?: missingView(ResourceIds.interaction_view)
        val viewStub = ViewBindings.findChildViewById<ViewStub>(rootView, ResourceIds.view_stub_hot_comment)
            ?: missingView(ResourceIds.view_stub_hot_comment)
        // The inflate listener is registered before any inflate call, so it sees the stub's single
        // inflation.
        binding = InteractionBinding(rootView as LinearLayout, interactionView, viewStub).apply {
            viewStub.setOnInflateListener(HotCommentViewInflater(this@InteractionHotCommentView))
        }
        // Every feed row's bar: its comments open the news' comment list, its share the share
        // screen (the bar's own steps, as the detail's bar has them); it has no comment input.
        interactionView.interactionListener = object : NewsInteractionView.InteractionListener {
            // Left empty because InteractionView never calls onInputComment; its layout has no
            // comment input.
            override fun onInputComment() {}
            override fun onComment() = interactionView.openComments()
            override fun onShare() = interactionView.share()
        }
    }

    fun setContentData(news: News) {
        this.news = news
        binding.run {
            interactionView.run {
                // Card news hides the bar with GONE, which frees its space, but the bar still
                // receives setContentData.
                visibility = if (news.isCardNews()) View.GONE else View.VISIBLE
                setContentData(news)
            }
            if (showHotComment) {
                // News without a hot comment hides an already inflated card; if the stub was never
                // inflated, there is nothing to hide.
                when (news.hotCommentFromJson) {
                    null -> {
                        hotCommentBinding?.rootView?.visibility = View.GONE
                    }
                    else -> {
                        // The first hot comment inflates the stub, and later ones make the
                        // existing card visible again, since a ViewStub can be inflated only once.
                        if (hotCommentBinding == null) {
                            viewStub.inflate()
                        } else {
                            hotCommentBinding!!.rootView?.visibility = View.VISIBLE
                        }
                        this@InteractionHotCommentView.news?.run {
                            hotCommentFromJson?.let {
                                hotCommentBinding?.run {
                                    avatarView.loadAvatar(
                                        AvatarPalette.background(it.userId),
                                        it.avatar,
                                        17f,
                                        it.userName
                                    )
                                    textView2.text = it.userName
                                    val user = UserManager.getUser()
                                    // The "me" marker shows only when a user is logged in and
                                    // their id equals the comment author's; with no user it is
                                    // GONE.
                                    tvMe.visibility =
                                        if (user != null && it.userId == user.id) {
                                            View.VISIBLE
                                        } else View.GONE
                                    // Example: with city "X" the line reads the relative time,
                                    // then two spaces, a middle dot, two spaces and X; an empty
                                    // city leaves the time on its own.
                                    if (it.city.isEmpty()) {
                                        textView1.text = FormatUtils.formatRelativeTime(
                                            textView1.context,
                                            it.createTime
                                        )
                                    } else {
                                        textView1.text = FormatUtils.formatRelativeTime(
                                            textView1.context,
                                            it.createTime
                                        ) + "  ·  ${it.city}"
                                    }
                                    appCompatTextView1.text = it.content
                                    // This is set last, so it overrides the VISIBLE set earlier:
                                    // empty comment text or a blocked author hides the whole card.
                                    rootView.visibility =
                                        if (appCompatTextView1.text.isNotEmpty() && !BlockUserHelper.isUserBlocked(
                                                it.userId
                                            )
                                        ) {
                                            View.VISIBLE
                                        } else {
                                            View.GONE
                                        }
                                }
                            }
                        }
                    }
                }
            } else {
                hotCommentBinding?.rootView?.visibility = View.GONE
            }
        }
    }

}
