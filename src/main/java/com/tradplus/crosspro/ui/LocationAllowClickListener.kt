package com.tradplus.crosspro.ui

import android.Manifest
import android.view.View
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity

/**
 * Compiler-made click listener; kind picks the body. Kind 1: NewGuideLocationActivity's
 * "Yes" asks for the coarse location permission through the activity's permissionLauncher, the one
 * launcher there that nothing else launches; its result (ResultDispatcher kind 0) locates the city
 * and plays the location animation.
 */
class LocationAllowClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            // GUESS: the tree holds no body for this kind; see above.
            1 -> (target as NewGuideLocationActivity).permissionLauncher
                ?.launch(Manifest.permission.ACCESS_COARSE_LOCATION)
        }
    }
}
