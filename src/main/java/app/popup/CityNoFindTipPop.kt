/*
 * Builds a bottom-anchored popup telling the user that no city was found, with the feedback part
 * of the message drawn in a second color. The init block inflates the layout, checks that five
 * child views are present, styles the tip text, wires the clicks and sets the window's size and
 * flags. Tapping the content goes through PopWindowClickListener action 0, which dismisses this
 * popup, and the close icon dismisses it directly. The companion show function is the entry point:
 * it builds the popup, stores the caller's callback and places it 72dp above the bottom edge.
 */
package app.popup

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.material.card.MaterialCardView
import com.google.android.material.imageview.ShapeableImageView
import app.display.AppUtils
import app.event.ColorRes
import app.event.DrawableRes
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.ui.binding.ShapedHeaderBinding
import app.util2.dpToPx
import app.util2.launchWithLifecycle
import app.util2.setDebouncedClickListener
import app.popup.ActivityPopup as BasePopup
import app.popup.PopWindowClickListener as AdSourceHelper

class CityNoFindTipPop(activity: FragmentActivity) : BasePopup(activity) {

    override val activity: FragmentActivity = activity

    var onClickAction: (() -> Unit)? = null

    init {
        val view: View = LayoutInflater.from(activity)
            .inflate(LayoutRes.layout_city_no_find_tip_pop, null as ViewGroup?, false)
        // Each lookup throws with the resource name when a view is missing, so a layout that lacks
        // one of these IDs fails here, at construction time.
        val actionClose = ViewBindings.findChildViewById<ShapeableImageView>(view, ResourceIds.action_close)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(
                        ResourceIds.action_close
                    )
                }"
            )
        // The card and icon lookups keep no reference; they only make construction fail if those
        // views are absent.
        ViewBindings.findChildViewById<MaterialCardView>(view, ResourceIds.card)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(
                        ResourceIds.card
                    )
                }"
            )
        val clContent = ViewBindings.findChildViewById<ConstraintLayout>(view, ResourceIds.cl_content)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(
                        ResourceIds.cl_content
                    )
                }"
            )
        ViewBindings.findChildViewById<ShapeableImageView>(view, ResourceIds.iv_icon) ?: throw NullPointerException(
            "Missing required view with ID: ${view.resources.getResourceName(ResourceIds.iv_icon)}"
        )
        val tvTip = ViewBindings.findChildViewById<AppCompatTextView>(view, ResourceIds.tv_tip)
            ?: throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(
                        ResourceIds.tv_tip
                    )
                }"
            )
        // The cast assumes the layout's root is a LinearLayout; any other root type throws
        // ClassCastException.
        val root: LinearLayout = view as LinearLayout
        ShapedHeaderBinding(root, actionClose, clContent, tvTip)

        val tips1 = root.context.getString(StringRes.App_Countryfind_No)
        val tips2 = root.context.getString(StringRes.App_Countryfind_Feedback)
        // The two strings are joined with one space, so the second part starts at tips1.length +
        // 1.
        val tips = "$tips1 $tips2"

        val spannableString = SpannableString(tips)

        // indexOf returns the first match, so the color lands on the earliest occurrence of tips2
        // in the joined text. For example, with tips1 "No city found" (13 chars) and tips2
        // "Feedback", the span covers indices 14 to 22.
        val startIndex = tips.indexOf(tips2)
        val endIndex = startIndex + tips2.length

        // SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from spreading to text inserted at either edge
        // of the span.
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(root.context, ColorRes.c5)),
            startIndex,
            endIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        tvTip.text = spannableString

        // PopWindowClickListener is used here under its alias; action 0 casts its target back to
        // CityNoFindTipPop and dismisses it.
        clContent.setDebouncedClickListener(AdSourceHelper(this, 0))

        actionClose.setDebouncedClickListener { dismiss() }

        this.contentView = root
        this.setBackgroundDrawable(ContextCompat.getDrawable(activity, DrawableRes.bg_radius12_c1))
        this.elevation = 10.dpToPx()
        val metrics = AppUtils.getSystemDisplayMetrics()
        // The window is 12dp narrower than the screen; on a 1080px-wide screen at density 3 that
        // is 1080 - 36 = 1044px.
        this.width = metrics.widthPixels - 12.dpToPx().toInt()
        this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Not focusable, so it does not take key input such as Back; with outside touches off,
        // touching elsewhere does not dismiss it.
        this.isFocusable = false
        this.isOutsideTouchable = false
        this.active = true

        // Hands launchWithLifecycle a block that dismisses this popup, tied to the activity's
        // lifecycleScope and lifecycle.
        activity.lifecycleScope.launchWithLifecycle(activity.lifecycle) {
            this.dismiss()
        }
    }

    companion object {
        fun show(activity: FragmentActivity, anchor: ConstraintLayout?, onClick: () -> Unit) {
            val pop = CityNoFindTipPop(activity)
            pop.onClickAction = onClick
            // Gravity.BOTTOM makes the y offset count up from the bottom edge, so the popup sits
            // 72dp above it, horizontally unshifted.
            pop.showAtLocation(anchor, Gravity.BOTTOM, 0, 72.dpToPx().toInt())
        }
    }
}
