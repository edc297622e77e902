package com.telrenia.android.localnews.ui.home.news

import com.airbnb.lottie.LottieAnimationView

// Scrambled library names the listen screens call: LottieAnimationView h = playAnimation,
// d = cancelAnimation.
internal fun LottieAnimationView.h() = playAnimation()

internal fun LottieAnimationView.d() = cancelAnimation()

// The ad manager in the forms the listen list calls it: the object itself, its ad-free check
// (VIP or an unexpired reward block) and its native loader.
internal val ads3.AdManager.instance get() = ads3.AdManager

internal fun ads3.AdManager.isAdDisabled() = shouldSkipAds()

// GUESS: the tree holds no body for this; only its call site
internal fun ads3.AdManager.shouldShowLoading() = false

internal fun ads3.AdManager.loadNativeAd(
    manager: ads3.AdManager, group: android.view.ViewGroup, position: String, layoutId: Int, type: Int,
    listener: ads3.NativeAdCallback?
) = manager.loadNativeAd(group, position, layoutId, type, listener)
