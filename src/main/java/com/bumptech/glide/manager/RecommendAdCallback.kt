package com.bumptech.glide.manager

import ads3.NativeAdCallback
import app.newsfeed.holder.RecommendAdHolder

/**
 * The detail's recommended native ad listener (RecommendAdHolder.loadRecommendAd).
 * GUESS: no body in the tree; after WeatherDetailActivity's detail native ads, the slot expands when
 * the ad is prepared, and [showCallBack] (the fragment's setLastLineHidden) is told it shows.
 */
class RecommendAdCallback(
    private val holder: RecommendAdHolder,
    private val showCallBack: (Boolean) -> Unit,
    retry: Boolean
) : NativeAdCallback {
    override fun onAdPrepare() {
        holder.expandAd()
        showCallBack(true)
    }
}
