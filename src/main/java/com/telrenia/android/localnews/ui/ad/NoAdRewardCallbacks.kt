package com.telrenia.android.localnews.ui.ad

import ads3.AdManager
import kotlin.jvm.internal.Ref

/**
 * The reward of the ad that NoAdCountDownActivity's "more time" shows: marks the reward and, when
 * a reward earns minutes, adds them to the ad-free time (AdManager.extendRewardBlock, as
 * BlockAdsDialogFragment.watchAdForReward does).
 * GUESS: the tree holds no body for this; only its call site.
 */
class NoAdRewardCallback(
    private val rewarded: Ref.BooleanRef,
    private val enable: Boolean,
    private val handled: Ref.BooleanRef
) : () -> Unit {
    override fun invoke() {
        rewarded.element = true
        if (enable && !handled.element) {
            handled.element = true
            AdManager.extendRewardBlock()
        }
    }
}

/**
 * The close of that ad: after it no reward is taken.
 * GUESS: the tree holds no body for this; only its call site.
 */
class NoAdCloseCallback(private val handled: Ref.BooleanRef) : () -> Unit {
    override fun invoke() {
        handled.element = true
    }
}
