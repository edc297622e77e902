package app.tensor

import ads.admanager.AdUtils
import ads.admanager.InterstitialAdWrapper
import app.download.FileDownloadTask
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.jalvator.ads.admanager.log.AdLog

import java.io.File

/**
 * owner and payload change type by role: a Slave and rules for downloads, an interstitial load
 * callback and its ad for paid events.
 */
class AdRuleHandler (val owner: Any?, val payload: Any?) : FileDownloadTask.Callback, OnPaidEventListener {
    override fun onDownloaded(path: File) {
        val proxy = this.owner as RuleLoader.Slave
        proxy.rules = payload as InsertOrUpdateContinuation?
        proxy.ruleFile = path

        // onReady is optional and runs only after rules and ruleFile are set.
        proxy.onReady?.run()
    }

    override fun onPaidEvent(adValue: AdValue) {
        val callback = this.owner as InterstitialAdWrapper.InterstitialLoadCallback
        val wrapper = callback.wrapper
        AdLog.d(wrapper.tag, "The ad was onPaidEvent.")
        val responseAdapter = this.payload as AdManagerInterstitialAd
        responseAdapter.responseInfo
        val revenue = AdUtils.toRevenue(2, adValue)
        wrapper.recordRevenue(revenue)
        wrapper.dispatchRevenue(revenue)
    }
}
