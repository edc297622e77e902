/*
 * Shows a dialog that breaks a news item's reactions down by emoji, one row per reaction type.
 * createBinding inflates the layout and gathers its required child views into a
 * ReactionDetailBinding. initView reads each count from the news field to show or hide its row.
 * initData wires the close button and outside taps to dismiss. Both initView and initData cast the
 * base class's binding to ReactionDetailBinding and return early when it is null, so news has to
 * be set before initView runs or no row is filled in.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.ui.binding.ReactionDetailBinding
import com.telrenia.android.localnews.model.DockEmojiEnum
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.util2.formatCompactNumber
import app.util2.setDebouncedClickListener

class ReactionDetailDialog:BaseBindingDialogFragment<androidx.viewbinding.ViewBinding>() {

    /**
     * Source of every count shown; while it is null, initView returns at once and each row keeps
     * the visibility and text given in the layout.
     */
    var news: News? = null

    override fun createBinding(): androidx.viewbinding.ViewBinding {
        val view = LayoutInflater.from(context).inflate(LayoutRes.dialog_reaction_detail, null, false)
        // id always holds the ID of the view being looked up, because each step assigns it before
        // its lookup; when a lookup returns null and control leaves run, id names exactly the
        // missing view for the exception message.
        var id = ResourceIds.action_close
        // 逐个查找必需的子 View，缺失时抛出异常
        run {
            // return@run leaves only the lambda and falls through to the throw, while the return
            // inside run is a non-local return from createBinding, since run is inline.
            val actionClose = ViewBindings.findChildViewById<CardView>(view, id) ?: return@run
            id = ResourceIds.ll_angry
            val llAngry = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = ResourceIds.ll_content
            val llContent = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = ResourceIds.ll_interest
            val llInterest = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = ResourceIds.ll_like
            val llLike = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = ResourceIds.ll_nointerest
            val llNointerest = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = ResourceIds.ll_suprise
            val llSuprise = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@run
            id = ResourceIds.tv_angry
            val tvAngry = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = ResourceIds.tv_interest
            val tvInterest = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = ResourceIds.tv_like
            val tvLike = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = ResourceIds.tv_non_interest
            val tvNonInterest = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            id = ResourceIds.tv_surprise
            val tvSurprise = ViewBindings.findChildViewById<TextView>(view, id) ?: return@run
            // The inflated root is cast to ConstraintLayout, so the layout's root element must be
            // that type or a ClassCastException is thrown here.
            return ReactionDetailBinding(view as ConstraintLayout, actionClose, llAngry,
                llContent, llInterest, llLike, llNointerest, llSuprise, tvAngry,
                tvInterest, tvLike, tvNonInterest, tvSurprise)
        }
        // getResourceName turns the numeric ID into its package:type/name form, which makes the
        // message readable.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun initView() {
        // The local named emoji holds the News itself; all five blocks below ask it for the count
        // of one DockEmojiEnum value.
        val emoji = news ?: return
        val viewBinding = binding as ReactionDetailBinding? ?: return

        // Each block follows the same rule: a count above zero makes the row visible and sets its
        // text, and zero or less hides the row with GONE so it takes no space. The text is
        // App_List_Reaction with two arguments, the compact-formatted count and the localized
        // reaction label.
        emoji.getShowReactionCountByEnum(DockEmojiEnum.ANGRY).also {
            if (it > 0) {
                viewBinding.llAngry.visibility=View.VISIBLE
                getString(StringRes.App_List_Reaction, it.formatCompactNumber(),getString(StringRes.App_Angry)).also { text->
                    viewBinding.tvAngry.text = text
                }
            } else {
                viewBinding.llAngry.visibility=View.GONE
            }
        }

        // The HAPPY count drives the Interested row (llInterest, tvInterest, App_Interested).
        emoji.getShowReactionCountByEnum(DockEmojiEnum.HAPPY).also {
            if (it > 0) {
                viewBinding.llInterest.visibility=View.VISIBLE
                getString(StringRes.App_List_Reaction, it.formatCompactNumber(),getString(StringRes.App_Interested)).also { text->
                    viewBinding.tvInterest.text = text
                }
            } else {
                viewBinding.llInterest.visibility=View.GONE
            }
        }
        // The SWEAT count drives the not-interested row (llNointerest, tvNonInterest,
        // App_NotInterested).
        emoji.getShowReactionCountByEnum(DockEmojiEnum.SWEAT).also {
            if (it > 0) {
                viewBinding.llNointerest.visibility=View.VISIBLE
                getString(StringRes.App_List_Reaction, it.formatCompactNumber(),getString(StringRes.App_NotInterested)).also { text->
                    viewBinding.tvNonInterest.text = text
                }

            } else {
                viewBinding.llNointerest.visibility=View.GONE
            }
        }
        // The THUMBS count drives the Like row, and SURPRISED below drives the llSuprise row.
        emoji.getShowReactionCountByEnum(DockEmojiEnum.THUMBS).also {
            if (it > 0) {
                viewBinding.llLike.visibility=View.VISIBLE
                getString(StringRes.App_List_Reaction, it.formatCompactNumber(),getString(StringRes.App_Like)).also { text->
                    viewBinding.tvLike.text = text
                }
            } else {
                viewBinding.llLike.visibility=View.GONE
            }
        }
        emoji.getShowReactionCountByEnum(DockEmojiEnum.SURPRISED).also {
            if (it > 0) {
                viewBinding.llSuprise.visibility=View.VISIBLE
                getString(StringRes.App_List_Reaction, it.formatCompactNumber(),getString(StringRes.App_Surprised)).also { text->
                    viewBinding.tvSurprise.text = text
                }
            } else {
                viewBinding.llSuprise.visibility=View.GONE
            }
        }
    }

    override fun initData() {
        val viewBinding = binding as ReactionDetailBinding? ?: return

        // The close button uses a plain click listener, unlike the debounced listeners below.
        viewBinding.actionClose.setOnClickListener { dismiss() }


        // Gives the content card its own handler that does nothing, so taps on the card are
        // handled there and do not reach the root's dismiss listener.
        viewBinding.llContent.setDebouncedClickListener {}

        // Taps on the root outside the content card close the dialog.
        viewBinding.root.setDebouncedClickListener {
            dismiss()
        }

    }

}
