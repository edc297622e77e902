package com.amazon.device.ads

import ad.loader.BaseAdLoader2
import ads4.RewardVideoAdAdapter

/**
 * Runs one deferred call chosen by kind; the target must be the type that kind casts to. Kind 5:
 * BaseAdLoader2 checks its cache again 30 s after a load cycle ends in auto mode (as AdCacheLoader's
 * re-check does). Kind 8: the Bigo rewarded adapter shows its loaded ad, queued so that showAd
 * returns first; nothing is shown once the ad was destroyed.
 */
class l_2(private val target: Any?, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            5 -> (target as BaseAdLoader2<*, *>).checkCache(true)
            8 -> (target as RewardVideoAdAdapter).rewardVideoAd?.show()
        }
    }
}
