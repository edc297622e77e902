package com.amazon.device.ads

import ad.loader.BaseAdLoader2
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import cache.AdCacheItem
import coroutine.CoroutineLauncher
import app.news.home.selectForYouAndRefresh
import app.ui.binding.NewsFragmentBinding
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum
import com.jalvator.ads.optAdApi.bean.OptStatus

/**
 * Runs one deferred call chosen by action. The target must match the cast of that branch, or run
 * throws ClassCastException.
 * Left out: kind 3, another version's WeatherDetailActivity page check (`pendingPageCheck`, which
 * exists nowhere; this activity reports visible news on idle scroll and in onResume itself), and
 * kind 6, another version's NewsLinkActivity load state (`updateLoadState`, which exists nowhere).
 * Nothing builds either kind.
 */
class g_2(val target: Any?, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> DTBAdMRAIDBannerController.j(target as DTBAdMRAIDBannerController)
            1 -> DTBMetricsConfiguration.a(target as DTBMetricsConfiguration)
            2 -> (target as AnalyticsCollector).release()
            4 -> (target as BaseAdLoader2<*, *>).apply {
                val cacheItems = getCache().getAds(placementId)
                // An empty cache is reported as a failed load carrying the no-ad error code and
                // message.
                if (cacheItems.isEmpty()) {
                    val noAdError = OptAdErrorEnum.ERROR_LOAD_WF_NO_AD
                    loadListener?.onAdLoadEnd(
                        OptStatus.STATUS_FAILED, null,
                        OptAdError(noAdError.code, 0, noAdError.msg)
                    )
                } else {
                    // Success reports the first cached entry, which must be an AdCacheItem.
                    loadListener?.onAdLoadEnd(
                        OptStatus.STATUS_SUCCESS, (cacheItems[0] as AdCacheItem<*>).adapter.adInfo, null
                    )
                }
            }
            5 -> (target as Toolbar).apply {
                collapseActionView()
            }
            7 -> (target as MainLocalFragment).reloadData()
            else -> (target as NewsFragment).apply {
                // The refresh is skipped when the binding is null.
                val newsBinding = binding as NewsFragmentBinding?
                if (newsBinding != null) {
                    CoroutineLauncher.launch(
                        lifecycleScope, null, null,
                        { selectForYouAndRefresh(this@apply, newsBinding) }, 3
                    )
                }
            }
        }
    }
}
