package com.amazon.device.ads

import ad.loader.BaseAdLoader2
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.v_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.T0
import androidx.recyclerview.widget.U0
import cache.AdCacheItem
import coroutine.CoroutineLauncher
import app.news.home.selectForYouAndRefresh
import app.ui.binding.NewsFragmentBinding
import app.ui.binding.WeatherScreenBinding
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.NewsFragment
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.jalvator.ads.optAdApi.bean.OptAdError
import com.jalvator.ads.optAdApi.bean.OptAdErrorEnum
import com.jalvator.ads.optAdApi.bean.OptStatus

/**
 * Runs one deferred call chosen by action. The target must match the cast of that branch, or run
 * throws ClassCastException.
 */
class g_2(val target: Any?, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> DTBAdMRAIDBannerController.j(target as DTBAdMRAIDBannerController)
            1 -> DTBMetricsConfiguration.a(target as DTBMetricsConfiguration)
            2 -> (target as AnalyticsCollector).release()
            3 -> (target as WeatherDetailActivity).apply {
                // Cleared before the checks, so a pending check runs once. It is dropped, not
                // retried, if the list is still scrolling.
                if (pendingPageCheck) {
                    pendingPageCheck = false
                    val weatherChildRv = (binding as WeatherScreenBinding).recycler
                    // Page numbers update only while the list is idle.
                    if (weatherChildRv.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                        val layoutManager = weatherChildRv.layoutManager
                        if (layoutManager is LinearLayoutManager) {
                            val firstVisibleItem = layoutManager.T0()
                            val lastVisibleItem = layoutManager.U0()
                            WeatherDetailActivity.reportVisibleNews(
                                weatherChildRv, firstVisibleItem, lastVisibleItem, layoutManager
                            )
                        }
                    }
                }
            }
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
            6 -> (target as NewsLinkActivity).updateLoadState(0)
            7 -> (target as MainLocalFragment).reloadData()
            else -> (target as NewsFragment).apply {
                // The refresh is skipped when the binding is null.
                val newsBinding = binding as NewsFragmentBinding?
                if (newsBinding != null) {
                    CoroutineLauncher.launch(
                        v_2.a(this), null, null,
                        { selectForYouAndRefresh(this@apply, newsBinding) }, 3
                    )
                }
            }
        }
    }
}
