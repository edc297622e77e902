/*
 * Shows a dialog-style guide screen about location permission, built around a Lottie animation and
 * a single button. createBinding builds the view binding that initViews, initData and onDestroy
 * reach through binding. initViews sets the toolbar title, hides the right-hand menu, sets up the
 * animation's image folder and reports a show event tagged with the caller's "from" extra.
 * initData makes the button close the screen, and onDestroy stops the animation before the base
 * teardown.
 */
package com.telrenia.android.localnews.ui.settings.guide.location

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import app.news.view.BaseDialogActivity
import app.resource.LayoutRes
import resource.ResourceIds
import app.resource.StringRes
import app.ui.binding.LocationPermissionGuideBinding
import app.util2.Analytics
import com.airbnb.lottie.LottieAnimationView

/**
 * 位置权限引导页面
 */
class LocationPermissionGuideActivity : BaseDialogActivity<LocationPermissionGuideBinding>() {

    companion object {
        val DEFAULT_VALUE = 0
    }

    /**
     * Set in initViews from the "from" extra; it stays empty when the intent or the extra is
     * missing, and it is sent as the analytics "From" value.
     */
    var fromSource: String = ""

    override fun onDestroy() {
        // The animation is cancelled and its listeners dropped before super.onDestroy, so no
        // listener stays attached to a screen being torn down.
        binding.lottieView.cancelAnimation()
        binding.lottieView.removeAllAnimatorListeners()
        super.onDestroy()
    }

    // Inflates the layout and binds the required child views
    override fun createBinding(group: ViewGroup?): LocationPermissionGuideBinding {
        val view = layoutInflater.inflate(LayoutRes.activity_location_permission_guide, group, false)
        // id always holds the last id looked up, so a failed lookup throws with that view's name;
        // for example, a missing lottie_view leaves id at lottie_view.
        var id = ResourceIds.btn_got
        val btnGot = ViewBindings.findChildViewById<TextView>(view, id)
        if (btnGot != null) {
            id = ResourceIds.lottie_view
            val lottieView = ViewBindings.findChildViewById<LottieAnimationView>(view, id)
            if (lottieView != null) {
                id = ResourceIds.tv_title
                // tv_title is only checked to exist; it is not kept in the binding.
                if (ViewBindings.findChildViewById<TextView>(view, id) != null) {
                    // The root must be a RelativeLayout, or this cast throws.
                    return LocationPermissionGuideBinding(view as RelativeLayout, btnGot, lottieView)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun initViews() {
        setToolbarTitle(getString(StringRes.App_PermissionManagement_Location))
        toolbarBinding.actionRightMainMenu.visibility = View.GONE

        // Lottie resolves the image assets used by the animation from the "images" assets folder.
        binding.lottieView.setImageAssetsFolder("images")
        fromSource = intent?.getStringExtra("from") ?: ""
        Analytics.reportEventWithParams(
            "Local_PositionChange_Guid_Show",
            "From",
            fromSource
        )
    }


    override fun initData() {
        binding.btnGot.setOnClickListener {
            finish()
        }
    }
}
