/*
 * Builds the hot-comment binding when its ViewStub inflates: six child views are looked up by ID,
 * wrapped in an AvatarItemBinding2, stored on the InteractionHotCommentView, and the comment text
 * gets a debounced click handler. Before each lookup the ID is written to missingId, so when a
 * lookup returns null the early exit from the run block falls through to the throw, which names
 * exactly that view.
 */
package app.interaction.emoji

import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBindings
import app.news.home.ViewClickEventHandler
import resource.ResourceIds
import app.ui.binding.AvatarItemBinding2
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.widget.AvatarView
import com.telrenia.android.localnews.widget.interaction.InteractionHotCommentView

class HotCommentViewInflater(
    private val hotCommentView: InteractionHotCommentView
) : ViewStub.OnInflateListener {
    override fun onInflate(stub: ViewStub?, inflated: View) {
        // ID of the last view looked up, reported when a required view is missing
        var missingId = ResourceIds.avatar
        inflated.run {
            val avatar = ViewBindings.findChildViewById<AvatarView>(this, missingId) ?: return@run
            missingId = ResourceIds.info
            // The info layout is only checked for presence; it is not kept in the binding.
            ViewBindings.findChildViewById<LinearLayout>(this, missingId) ?: return@run
            missingId = ResourceIds.time
            val time = ViewBindings.findChildViewById<TextView>(this, missingId) ?: return@run
            missingId = ResourceIds.tv_comment
            val tvComment = ViewBindings.findChildViewById<AppCompatTextView>(this, missingId) ?: return@run
            missingId = ResourceIds.tv_me
            val tvMe = ViewBindings.findChildViewById<AppCompatTextView>(this, missingId) ?: return@run
            missingId = ResourceIds.tv_name
            val tvName = ViewBindings.findChildViewById<TextView>(this, missingId) ?: return@run
            hotCommentView.hotCommentBinding = AvatarItemBinding2(
                this as LinearLayout,
                avatar,
                time,
                tvComment,
                tvMe,
                tvName
            )
            tvComment.setDebouncedClickListener(
                ViewClickEventHandler(
                    hotCommentView,
                    3
                )
            )
            // Returns from onInflate itself, skipping the throw; return@run above only leaves the
            // block.
            return
        }
        // Reached only when one of the lookups returned null.
        throw NullPointerException(
            "Missing required view with ID: ".plus(inflated.resources.getResourceName(missingId))
        )
    }
}
