package app.tensor

import ads.admanager.AdUtils
import ads.admanager.InterstitialLoadCallback
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.jalvator.ads.admanager.log.AdLog


/**
 * owner and payload change type by role: an interstitial load callback and its ad for paid events.
 * The merged class's other role (a rule file download's callback, FileDownloadTask.Callback, for an
 * ad SDK's RuleLoader.Slave) copied library code that no app code builds and whose types exist
 * nowhere here: it stays out.
 */
class AdRuleHandler (val owner: Any?, val payload: Any?) : OnPaidEventListener {
    override fun onPaidEvent(adValue: AdValue) {
        val callback = this.owner as InterstitialLoadCallback
        val wrapper = callback.wrapper
        AdLog.d(wrapper.tag, "The ad was onPaidEvent.")
        val responseAdapter = this.payload as AdManagerInterstitialAd
        responseAdapter.responseInfo
        val revenue = AdUtils.toRevenue(2, adValue)
        wrapper.recordRevenue(revenue)
        wrapper.dispatchRevenue(revenue)
    }
}
