/*
 * Shows the comment list in a bottom sheet that is two thirds of the screen high and opens fully
 * expanded. onCreateView builds the binding by hand and fixes the root height. onViewCreated adds
 * a CommentListFragment into the fly container and sets the title. onStart expands the sheet
 * through its BottomSheetBehavior, and the close card dismisses the sheet.
 */
package com.telrenia.android.localnews.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.commit
import androidx.viewbinding.ViewBindings
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.telrenia.android.localnews.ui.comment.CommentListFragment
import app.display.AppUtils
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.resource.StyleIds
import app.ui.binding.CardTextBinding2
import app.util2.setDebouncedClickListener

class CommentListBottomDialog : BottomSheetDialogFragment() {

    var binding: CardTextBinding2? = null

    /**
     * Gives the sheet the BottomSheetDialog style instead of the default bottom sheet theme.
     */
    override fun getTheme() = StyleIds.BottomSheetDialog

    val sheetHeader by lazy {
        LayoutInflater.from(context).inflate(
            LayoutRes.dialog_comment_list_bottom, null, false
        )
    }
    val sheetTitle by lazy {
        sheetHeader.findViewById<CardView>(ResourceIds.action_close)
    }

    val sheetFooter by lazy {
        sheetHeader.findViewById<FrameLayout>(ResourceIds.fly)
    }

    /**
     * One instance per dialog. It is added only on a fresh creation, so after recreation the
     * fragment manager's restored copy is the one shown.
     */
    private val commentListFragment by lazy {
        CommentListFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = LayoutInflater.from(context).inflate(LayoutRes.dialog_comment_list_bottom, container, false)
        var id = ResourceIds.action_close
        val actionClose = ViewBindings.findChildViewById<CardView>(view, id)
        if (actionClose != null) {
            id = ResourceIds.fly
            val fly = ViewBindings.findChildViewById<FrameLayout>(view, id)
            if (fly != null) {
                id = ResourceIds.tv_comment_count
                val tvCommentCount = ViewBindings.findChildViewById<AppCompatTextView>(view, id)
                if (tvCommentCount != null) {
                    val root = view as LinearLayout
                    // Worked example: on a display 2400 pixels high, the root gets 2400 * 2 / 3 =
                    // 1600 pixels. The multiply runs first, so the integer division drops only the
                    // remainder.
                    binding = CardTextBinding2(root, actionClose, fly, tvCommentCount)
                    // The sheet takes two thirds of the screen height
                    root.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        AppUtils.getSystemDisplayMetrics().heightPixels * 2 / 3
                    )
                    return binding?.root
                }
            }
        }
        // Reached when any of the three required views is missing; the message names the first
        // one.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onStart() {
        super.onStart()

        // Expand the sheet once the view is laid out
        view?.apply {
            post {
                // The parent is the container the sheet dialog wraps the view in; if there is no
                // View parent by then, expanding is skipped. BottomSheetBehavior.from throws if
                // that parent has no bottom sheet behavior.
                val parent = parent as? View ?: return@post
                BottomSheetBehavior.from(parent).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On recreation the child fragment manager restores the list itself, so adding it again
        // would show a second copy.
        if (savedInstanceState == null) {
            // allowStateLoss lets the commit go through even after state has been saved.
            childFragmentManager.commit(allowStateLoss = true) {
                add(ResourceIds.fly, commentListFragment)
            }
        }
        // Both calls are skipped when the binding was never set.
        binding?.title?.setText(StringRes.App_Comment)
        binding?.cardView?.setDebouncedClickListener {
            dismiss()
        }
    }

}
