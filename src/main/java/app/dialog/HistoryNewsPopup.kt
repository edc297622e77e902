/*
 * Builds a full-width drop-down popup from an inflated layout and fails at construction if an
 * expected view is missing. The constructor wires the close icon and the root tap, and
 * showWithTitle fills the title and shows the popup, doing nothing while the activity is closing
 * or the popup is already up.
 */
package app.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity
import android.widget.LinearLayout
import app.ui.binding.TextItemBinding2
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.R

/**
 * Shows one news title as a drop-down below an anchor view. Tapping the body runs listener, and
 * tapping the close icon dismisses the popup.
 */
class HistoryNewsPopup(val activity: FragmentActivity) :
    PopupWindow(activity) {
    var listener: (() -> Unit)? = null
    val binding: TextItemBinding2

    init {
        val root = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_main_history_today_news, null, false)
        // The card, arrow and content views are looked up only to check that the layout has them;
        // the exception names the missing ID, so a layout mismatch fails here rather than later.
        root.findViewById<CardView?>(R.id.card_view) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.card_view))
        )
        root.findViewById<AppCompatImageView?>(R.id.iv_arrow_up) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.iv_arrow_up))
        )
        val close =
            root.findViewById<AppCompatImageView?>(R.id.iv_close) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.iv_close))
            )
        root.findViewById<LinearLayout?>(R.id.ll_content) ?: throw NullPointerException(
            "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.ll_content))
        )
        val title =
            root.findViewById<AppCompatTextView?>(R.id.tv_news_title) ?: throw NullPointerException(
                "Missing required view with ID: ".plus(root.resources.getResourceName(R.id.tv_news_title))
            )
        // This cast throws if the layout's root view is not a ConstraintLayout.
        binding = TextItemBinding2(root as ConstraintLayout, close, title)
        contentView = root
        // The popup takes neither focus nor outside touches, so it stays open until the close icon
        // or a dismiss call ends it.
        isOutsideTouchable = false
        isFocusable = false
        setBackgroundDrawable(ColorDrawable(Color.parseColor("#00000000")))
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        close.setDebouncedClickListener {
            dismiss()
        }
        // listener is read at tap time, so it can be assigned after construction; while it is
        // null, a tap does nothing.
        root.setDebouncedClickListener {
            listener?.invoke()
        }
    }

    fun showWithTitle(anchor: View, title: String) {
        // Showing from a finishing or destroyed activity is skipped, and any other exception is
        // caught and only printed.
        runCatching {
            if (activity.isFinishing || activity.isDestroyed) {
                return@runCatching
            }
            // A call while the popup is showing returns early, so the text already shown is not
            // replaced by the new title.
            if (isShowing) {
                return@runCatching
            }
            binding.label.text = title
            showAsDropDown(anchor)
        }.onFailure { it.printStackTrace() }
    }

}
