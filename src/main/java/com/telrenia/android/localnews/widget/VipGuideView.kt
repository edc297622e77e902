/*
 * Shows a banner that promotes a subscription and opens the product screen when tapped. XML
 * attributes set the entry name productFrom and choose a rounded background, and productFrom both
 * picks the subtitle text and is passed on to the product screen. showForPosition records where
 * the banner appeared, sends a "<productFrom>_Show" analytics event (with a Location parameter
 * when a position is given) and sets the subscribe text on one of the bound views.
 */
package com.telrenia.android.localnews.widget

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import com.telrenia.android.localnews.ui.vip.ProductionActivity
import app.util2.AnalyticsReporter
import app.util2.setDebouncedClickListener
import app.ui.binding.TextPairBinding
import app.resource.DrawableIds
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.resource.StyleableIds

class VipGuideView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) :
    ConstraintLayout(context, attrs, 0) {

    private val binding: TextPairBinding

    /**
     * Set from the open_product_from attribute and used both as the analytics event prefix and as
     * the argument passed to ProductionActivity.
     */
    var productFrom = ""

    /**
     * Remembers the last position passed to showForPosition.
     */
    var positionId = ""

    init {
        val layoutInflater = LayoutInflater.from(context)
        val view = layoutInflater.inflate(LayoutRes.view_vip_guide, this, false)
        addView(view)

        // The icon is looked up only so that a layout without it fails here; its result is not
        // kept.
        findRequiredViewAsType<AppCompatImageView>(view, ResourceIds.iv_vip_icon)
        val textView =
            findRequiredViewAsType<TextView>(view, ResourceIds.tv_title)
        val textView2 =
            findRequiredViewAsType<TextView>(view, ResourceIds.tv_title_tip)
        // The inflated root must be a ConstraintLayout, because it is cast to one here.
        binding = TextPairBinding(
            view as ConstraintLayout,
            textView,
            textView2
        )

        context.theme.obtainStyledAttributes(attrs, StyleableIds.VipGuideView, 0, 0).apply {
            try {
                productFrom = getString(StyleableIds.VipGuideView_open_product_from) ?: ""

                // Both background checks can apply. If both are set, the radius drawable is
                // applied second and replaces the top-radius one.
                if (getBoolean(StyleableIds.VipGuideView_top_corner, false)) {
                    view.setBackgroundResource(DrawableIds.bg_gradient_remove_ad_top_radius)
                }

                val vipCorner = getDimension(StyleableIds.VipGuideView_vip_corner, 0f)
                // Only whether vip_corner is non-zero matters; the dimension itself is not applied
                // to the drawable.
                if (vipCorner != 0f) {
                    view.setBackgroundResource(DrawableIds.bg_gradient_remove_ad_radius)
                }
            } finally {
                recycle()
            }
        }

        // The title is built by formatting App_VIP_Title1 with App_VIP_Title2 as its argument.
        textView.text =
            context.getString(
                StringRes.App_VIP_Title1,
                context.getString(StringRes.App_VIP_Title2)
            )
        // Only the weather subscribe banner entry gets the notification subtitle; every other
        // productFrom, including an empty one, gets the subscribe text.
        if (productFrom == DEFAULT_FLAG) {
            textView2.text = context.getString(StringRes.App_NotificationPage_VIPpush2)
        } else {
            textView2.text = context.getString(StringRes.App_Subscribe_Content2)
        }

        // The click listener captures productFrom after the attributes are read, so the product
        // screen opens with that entry name.
        view.setDebouncedClickListener {
            ProductionActivity.Navigator.start(context, productFrom)
        }
    }

    /**
     * Unchecked cast to T after the lookup; a missing child throws NullPointerException naming the
     * resource.
     */
    private fun <T> findRequiredViewAsType(source: View, id: Int): T {
        val view = ViewBindings.findChildViewById<View>(
            source,
            id
        )
        if (view == null) {
            val name = source.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $name")
        }
        return view as T
    }

    fun showForPosition(positionId: String) {
        this.positionId = positionId
        // An empty or null position sends the bare show event; otherwise the position is attached
        // under the key "Location".
        if (TextUtils.isEmpty(positionId)) {
            AnalyticsReporter.reportEvent("${productFrom}_Show")
        } else {
            AnalyticsReporter.reportEventWithParams(
                "${productFrom}_Show",
                "Location",
                positionId
            )
        }
        binding.textView.text = context.getString(StringRes.App_Subscribe_Content2)
    }

    companion object {
        /**
         * The productFrom value that selects the notification subtitle in init.
         */
        private const val DEFAULT_FLAG = "SubscribeBanner_Weather"
        const val DEFAULT_TYPE = 0
    }
}
