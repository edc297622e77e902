/*
 * Handles native ad callbacks for a news content fragment. Showing an ad sets the fragment's
 * pendingAction to 2, and the first state change may open the fragment's linkNews in
 * NewsLinkActivity. The caller supplies finishedFlag, so it can see whether that state change has
 * been handled.
 */
package com.telrenia.android.localnews.ui.news.detail

import ads3.NativeAdCallback
import androidx.viewbinding.ViewBinding
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import kotlin.jvm.internal.Ref

class ContentAdListener(
    private val finishedFlag: Ref.BooleanRef,
    private val fragment: BaseNewsContentFragment<*>
) : NativeAdCallback {
    
    override fun onAdPrepare() {
        // do nothing
    }
    
    override fun onAdShow(info: OptAdInfo?) {
        fragment.apply {
            pendingAction = 2
        }
    }

    override fun onAdStateChanged(joined: Boolean) {
        // Handled only once; opens the news link when not joined
        if (finishedFlag.element) return
        if (joined.not()) {
            fragment.activity?.also { context ->
                fragment.linkNews?.also {
                    NewsLinkActivity.NewsLinkLauncher.startFromLink(context, it.linkUrl)
                }
            }
        }
        // This is set even when nothing launched, such as when there is no activity or linkNews is
        // null, so no later state change can open the link.
        finishedFlag.element = true
    }

    override fun onAdClick(clickRate: Double, clickType: Int) {
        // do nothing
    }

    override fun onAdReward(info: OptAdInfo?, rewardId: Int) {
        // do nothing
    }

}
