/*
 * Full-size overlay inflated from a no-network layout that offers a retry action. The init block
 * binds the layout's views or fails at once. attachTo lays the overlay over a container, and
 * setRetryListener then samples the network state to pick text, icon visibility and tag, and wires
 * the click. Until setRetryListener runs, isNetworkAvailable stays true.
 */
package app.localnews.widget

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.viewbinding.ViewBindings
import app.ads.support.AdHelper
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.ui.binding.CompactItemBinding
import app.util2.setDebouncedClickListener

class NoNetworkView(
    context: Context
) : FrameLayout(context, null, 0) {

    var isNetworkAvailable = true

    val binding: CompactItemBinding

    init {
        val view = LayoutInflater.from(context)
            .inflate(LayoutRes.layout_common_no_network, this, false)
        addView(view)

        // Every view of the layout must be present, else the id of the missing one is reported
        var missingId = ResourceIds.btn_retry
        // The run block yields null at the first absent view, so missingId then names that view.
        // With only tv_tip absent, for example, the error names tv_tip. Views looked up but not
        // kept are only checked for presence.
        binding = run bind@{
            val btnRetry = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@bind null
            missingId = ResourceIds.empty_content
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = ResourceIds.empty_icon
            ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind null
            missingId = ResourceIds.empty_vice_content
            ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            missingId = ResourceIds.empty_vice_icon
            ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind null
            missingId = ResourceIds.iv_add_wifi
            val ivAddWifi = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@bind null
            missingId = ResourceIds.tv_tip
            val tvTip = ViewBindings.findChildViewById<TextView>(view, missingId) ?: return@bind null
            CompactItemBinding(
                view as FrameLayout,
                btnRetry,
                ivAddWifi,
                tvTip
            )
        } ?: throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

    fun attachTo(group: ViewGroup?) {
        // -1 is MATCH_PARENT on both sides. bringToFront moves the view from index 0 to the end of
        // the child list, so it draws above the rest. A null group adds nothing.
        group?.addView(this, 0, ViewGroup.LayoutParams(-1, -1))
        bringToFront()
    }


    fun setRetryListener(listener: OnClickListener) {

        // Read once here, so the text, icon and tag reflect this call, not the moment of the
        // click. Call again to refresh them.
        this.isNetworkAvailable = AdHelper.isNetworkAvailable(context)
        // The retry listeners read it as this view's tag (true: load again, false: open settings).
        tag = isNetworkAvailable

        val text = if (isNetworkAvailable) {
            binding.ivIcon.visibility = View.GONE
            context.getString(StringRes.App_Retry)
        } else {
            binding.ivIcon.visibility = View.VISIBLE
            context.getString(StringRes.App_Link_Network)
        }

        binding.tvText.text = text
        binding.llContent.setDebouncedClickListener {
            listener.onClick(this)
        }

    }

    fun setBackground(res: Int) {
        binding.root.setBackgroundResource(res)
    }
}
