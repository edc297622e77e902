package com.android.billingclient.api

import ads3.NativeAdCallback
import app.location.CityLocator
import app.newsfeed.holder.AdViewHolder
import app.settings2.LocationChooseCallback
import com.hjq.permissions.OnPermissionCallback
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment

/**
 * The location settings' permission result (app.result.ActionHandler kind 4), under the short name
 * it has in its caller. GUESS: no body in the tree; a grant locates the way the settings page's
 * own return does (LocationPermissionResultCallback: locate with the city choice), a refusal only
 * drops the loading state.
 */
class b_2(private val fragment: LocationSettingFragment?) : OnPermissionCallback, NativeAdCallback {

    /**
     * The feed's card ad listener (AdViewHolder.loadAd: `b_2()` with `n` = the holder), the same
     * short name. GUESS: no body in the tree; it keeps the listener's defaults (nothing on its events).
     */
    var n: AdViewHolder? = null

    constructor() : this(null)

    override fun onGranted(permissions: List<String>, all: Boolean) {
        val fragment = fragment ?: return
        val activity = fragment.activity ?: return
        fragment.showLoading()
        CityLocator.locate(activity, LocationChooseCallback(fragment))
    }

    override fun onDenied(permissions: List<String>, never: Boolean) {
        fragment?.hideLoading()
    }
}
