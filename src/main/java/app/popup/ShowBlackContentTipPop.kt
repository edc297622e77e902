/*
 * Builds a wrap-content popup showing one line of text about blocked content. The init block
 * inflates the layout and makes sure the card and text views exist, throwing with the resource
 * name if either is missing. Tapping the text goes to ActionHandler with action 27 on this popup.
 * Unlike the city tip, this window is focusable, so it takes key input such as Back, while outside
 * touches still do not dismiss it. A block that dismisses the popup is handed to
 * launchWithLifecycle, tied to the activity's lifecycleScope and lifecycle.
 */
package app.popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import app.callbacks2.ActionHandler
import app.comment2.BlockCommentSeeClick
import app.event.DrawableRes
import app.resource.LayoutRes
import resource.ResourceIds
import app.ui.binding.SingleTextBinding
import app.util2.dpToPx
import app.util2.launchWithLifecycle
import app.util2.setDebouncedClickListener
import app.popup.ActivityPopup as BasePopup

class ShowBlackContentTipPop(activity: FragmentActivity) : BasePopup(activity) {

    override val activity: FragmentActivity = activity

    var callback: BlockCommentSeeClick? = null

    init {
        val view: View = LayoutInflater.from(activity).inflate(
            LayoutRes.layout_show_black_content_tip_pop, null as ViewGroup?, false
        )
        ViewBindings.findChildViewById<MaterialCardView>(view, ResourceIds.card) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ResourceIds.card)}"
        )
        val tv = ViewBindings.findChildViewById<AppCompatTextView>(view, ResourceIds.tv) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ResourceIds.tv)}"
        )
        // The cast assumes the layout's root is a LinearLayout; any other root type throws
        // ClassCastException.
        val root: LinearLayout = view as LinearLayout
        SingleTextBinding(root, tv)

        tv.setDebouncedClickListener(ActionHandler(this, 27))

        this.contentView = root
        this.setBackgroundDrawable(ContextCompat.getDrawable(activity, DrawableRes.bg_radius10_c1))
        this.elevation = 10.dpToPx()
        this.width = ViewGroup.LayoutParams.WRAP_CONTENT
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        this.isFocusable = true
        this.isOutsideTouchable = false
        this.active = true

        activity.lifecycleScope.launchWithLifecycle(activity.lifecycle) {
            this.dismiss()
        }
    }
}
