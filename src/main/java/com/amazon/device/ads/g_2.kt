package com.amazon.device.ads

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.v_2
import coroutine.CoroutineLauncher
import app.news.home.selectForYouAndRefresh
import app.ui.binding.NewsFragmentBinding
import com.google.android.exoplayer2.analytics.AnalyticsCollector
import com.telrenia.android.localnews.ui.home.MainLocalFragment
import com.telrenia.android.localnews.ui.home.NewsFragment

/**
 * Runs one deferred call chosen by action. The target must match the cast of that branch, or run
 * throws ClassCastException.
 * Left out: kind 3, another version's WeatherDetailActivity page check (`pendingPageCheck`, which
 * exists nowhere; this activity reports visible news on idle scroll and in onResume itself), and
 * kind 6, another version's NewsLinkActivity load state (`updateLoadState`, which exists nowhere).
 * Nothing builds either kind. Also left out: kind 4, built only by the ad mediation SDK's waterfall loaders (`ad.loader` BaseAdLoader2, BaseAdCache, AdCacheLoader and their callbacks: three copies of one loader that nothing in the app calls, left out of the build).
 */
class g_2(val target: Any?, val action: Int) : Runnable {

    override fun run() {
        when (action) {
            0 -> DTBAdMRAIDBannerController.j(target as DTBAdMRAIDBannerController)
            1 -> DTBMetricsConfiguration.a(target as DTBMetricsConfiguration)
            2 -> (target as AnalyticsCollector).release()
            5 -> (target as Toolbar).apply {
                collapseActionView()
            }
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
