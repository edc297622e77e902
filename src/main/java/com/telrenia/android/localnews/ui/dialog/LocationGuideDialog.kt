/*
 * Shows a location guide overlay and keeps its city label current from LocationEvent. showDialog
 * records the show time and sets a persistent MMKV flag before handing off to the base class.
 * dismissByTap measures from that time, so taps in the first 2000 ms are ignored. Both the OK
 * button and the whole root dismiss by tap and then run onFinished. dismissImmediately closes
 * without the delay check and without onFinished.
 */
package com.telrenia.android.localnews.ui.dialog

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentManager
import androidx.viewbinding.ViewBindings
import app.location.CityLocator
import app.resource.LayoutRes
import resource.ResourceIds
import app.ui.binding.LocationGuideBinding
import app.util2.setDebouncedClickListener
import com.telrenia.android.localnews.core.eventbus.LocationEvent
import com.telrenia.android.localnews.ui.BaseBindingDialogFragment
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import viewmodel.events.EventViewModel
import viewmodel.events.EventViewModelProvider

class LocationGuideDialog : BaseBindingDialogFragment<LocationGuideBinding>() {

    /**
     * Minimum time in milliseconds between showDialog and a tap that may close the guide.
     */
    val displayDelayMillis = 2_000L
    /**
     * Stays 0 until showDialog runs; with 0, any tap passes the delay check, because the current
     * time is far above 2000.
     */
    var shownTime = 0L

    /** Run once the guide is dismissed by a tap after displayDelayMillis. */
    var onFinished: (() -> Unit)? = null

    // Inflates the layout and fails with the id of the first required view that is missing.
    override fun createBinding(): LocationGuideBinding {
        val view = LayoutInflater.from(context).inflate(LayoutRes.dialog_location_guide, null, false)
        var id = ResourceIds.btn_ok
        val btnOk = ViewBindings.findChildViewById<TextView>(view, id)
        if (btnOk != null) {
            id = ResourceIds.content
            if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                id = ResourceIds.icon_location
                if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                    id = ResourceIds.iv_drop_down
                    if (ViewBindings.findChildViewById<AppCompatImageView>(view, id) != null) {
                        id = ResourceIds.layout
                        if (ViewBindings.findChildViewById<LinearLayoutCompat>(view, id) != null) {
                            id = ResourceIds.tv_location
                            val tvLocation = ViewBindings.findChildViewById<TextView>(view, id)
                            if (tvLocation != null) {
                                // Only btnOk and tvLocation are kept; the other views are just
                                // checked for presence.
                                return LocationGuideBinding(view as ConstraintLayout, btnOk, tvLocation)
                            }
                        }
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initView() {
        binding?.apply {
            // Keeps the content below the status bar.
            ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
                val insetHeight = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                // Only margin-aware params get the status-bar inset; other layout params leave the
                // view unchanged. The insets are returned unchanged, so they still reach the rest
                // of the hierarchy.
                val layoutParams = v.layoutParams as? ViewGroup.MarginLayoutParams
                layoutParams?.let {
                    it.topMargin = insetHeight
                    v.layoutParams = it
                }
                insets
            }
        }
    }

    override fun initData() {
        val dispatcher = Dispatchers.Main.immediate
        // Without an EventViewModel, no LocationEvent updates arrive and the label keeps the text
        // it started with.
        val eventViewModel = EventViewModelProvider.get() as EventViewModel?
        if (eventViewModel != null) {
            val eventName = LocationEvent::class.java.name
            eventViewModel.observeEvent<LocationEvent>(this, eventName, dispatcher, false) {
                // Each LocationEvent re-reads the display name, so the label follows the latest
                // located city.
                binding?.tvLocation?.text = CityLocator.getDisplayName()
            }
        }

        binding?.apply {
            // After 500 ms, tvLocation has normally been measured; its height becomes the root's
            // top margin. A height of 0 leaves the margin alone. This is the same margin the
            // insets listener writes, so whichever runs last decides it.
            tvLocation.postDelayed({
                val topHeight = tvLocation.measuredHeight
                if (topHeight > 0) {
                    val layoutParams = root.layoutParams as? ViewGroup.MarginLayoutParams
                    layoutParams?.let {
                        it.topMargin = topHeight
                        root.layoutParams = it
                    }
                }
            }, 500L)
            btnOk.setDebouncedClickListener {
                // The OK button and the root share one path, so both obey the display delay.
                dismissByTap()
            }
            root.setDebouncedClickListener {
                dismissByTap()
            }
        }
    }

    /** Dismisses at once, without the display delay (the located city has arrived). */
    fun dismissImmediately() {
        dismissAllowingStateLoss()
    }

    private fun dismissByTap() {
        // Example: a tap 1500 ms after showing is ignored (1500 < 2000); a tap at 2100 ms closes
        // the guide and runs onFinished.
        if (System.currentTimeMillis() - shownTime < displayDelayMillis) return
        dismissAllowingStateLoss()
        onFinished?.invoke()
    }

    override fun showDialog(fragmentManager: FragmentManager) {
        // The time is recorded before super.showDialog, so the delay counts from the show request.
        shownTime = System.currentTimeMillis()
        try {
            // Any exception from storage is caught, so the guide is still shown when the flag
            // cannot be written.
            MMKV.defaultMMKV().encode("permission_guide_location_show", true)
        } catch (e: Exception) {
            e.toString()
        }

        super.showDialog(fragmentManager)
    }

}
