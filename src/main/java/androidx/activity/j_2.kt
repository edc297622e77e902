package androidx.activity

import android.content.Context
import ad.loader.AdLoadCallback
import ads4.InterstitialAdImpl
import app.dispatch.ActionRunnable2
import app.ui.binding.FeedSearchBinding
import app.news.view.BaseBindingActivity
import app.util2.hideKeyboard
import com.telrenia.android.localnews.ui.home.jp.EarthquakeFragment
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * n selects both the action and the runtime type u must have. A mismatched pair throws
 * ClassCastException in run. The merged class's other kinds (0-5, 8, 10) ran library code
 * (androidx's reportFullyDrawn, ExoPlayer, the ad and Facebook SDKs) that no app code starts: they
 * stay out.
 */
class j_2(
    @JvmField val u: Any,
    @JvmField val n: Int,
) : Runnable {
    override fun run() {
        when (n) {
            11 -> {
                val activity: BaseBindingActivity<*> = u as CitySearchActivity
                activity.hideKeyboard()
                (activity.binding as FeedSearchBinding).searchInput.setText("")
            }
            9 -> {
                val finalInterstitial = u as InterstitialAdImpl
                finalInterstitial.interstitialAd.show()
            }
            7 -> {
                val adLoadCallback = u as AdLoadCallback
                adLoadCallback.loader.checkCache(true)
            }
            6 -> {
                // Core size 0, max 1 and zero keep-alive start one worker for this task, and that
                // worker ends once it goes idle. The action runs off the calling thread, and each
                // run creates a new executor.
                ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue())
                    .execute(ActionRunnable2((u as Context), 5))
            }
            else -> {
                val fragment = u as EarthquakeFragment
                fragment.reportVisibleItems()
            }
        }
    }
}
