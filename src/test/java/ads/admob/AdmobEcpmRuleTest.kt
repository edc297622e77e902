/*
 * Drives AdmobRewardedInterstitialAd.reportLoad with a RecordingLoad. RecordingLoad counts load
 * successes, records every price passed to updateEcpm, and ignores all other callbacks. The test
 * seeds a stored eCPM for one unit, tries paid prices above and below it, and then tries a unit
 * with nothing stored against the floor.
 */
package ads.admob

import com.jalvator.ads.optActualAd.impl.AdLoadParams
import com.jalvator.ads.optUtils.AdmobEcpmUtil
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import revenue.AdPaidRecord

/**
 * The eCPM rule of an AdMob load (AdmobRewardedInterstitialAd.reportLoad): a paid price raises the
 * ad's eCPM only when it beats the eCPM stored for "<adUnitId>_4", or, with none stored, the
 * server's floor; the load is reported either way.
 */
@RunWith(RobolectricTestRunner::class)
class AdmobEcpmRuleTest {

    /**
     * A test double. loaded counts both success callbacks, and prices keeps each updateEcpm value
     * in order.
     */
    private class RecordingLoad : AdLoadParams {
        var loaded = 0
        val prices = mutableListOf<Double>()
        override fun onLoadSuccess() { loaded++ }
        override fun onLoadSuccessWithSubPlatform(subPlatform: Int) { loaded++ }
        override fun onLoadFail(errorCode: Int, thirdPartyErrorCode: Int, errorMsg: String?) {}
        override fun onShowSuccess() {}
        override fun onShowSuccessWithSubPlatform(subPlatform: Int) {}
        override fun onShowFailed(errorCode: Int, thirdPartyErrorCode: Int, errorMsg: String?) {}
        override fun onAdClicked() {}
        override fun onAdClickedWithSubPlatform(subPlatform: Int) {}
        override fun onAdClose() {}
        override fun onAdReward(amount: Int) {}
        override fun onAdRewardWithSubPlatform(amount: Int, subPlatform: Int) {}
        override fun onEcpmUpdate(record: AdPaidRecord?) {}
        override fun onAdmobPingBack(record: AdPaidRecord?) {}
        override fun updateEcpm(price: Double) { prices.add(price) }
    }

    /**
     * Each call uses a fresh RecordingLoad, so its counts cover only this one load.
     */
    private fun load(unit: String, paid: Double, floor: Double): RecordingLoad {
        val params = RecordingLoad()
        val ad = AdmobRewardedInterstitialAd(params)
        ad.adUnitId = unit
        AdmobRewardedInterstitialAd.reportLoad(ad, paid, floor)
        return params
    }

    @Test
    fun paidPriceMustBeatStoredEcpmOrElseTheFloor() {
        // Seeds AdmobEcpmUtil's singleton with 2.0 under the key reportLoad looks up for
        // stored_unit.
        AdmobEcpmUtil.getInstance().calculateEcpm("stored_unit_4", 2.0)

        // 3.5 beats the stored 2.0, so it is passed on. The floor of 0.0 plays no part here.
        val above = load("stored_unit", 3.5, 0.0)
        assertEquals(listOf(3.5), above.prices)
        assertEquals(1, above.loaded)

        // 1.5 is below 2.0, so no price is passed on, yet loaded is still 1.
        val below = load("stored_unit", 1.5, 0.0)
        assertEquals(emptyList<Double>(), below.prices)
        assertEquals(1, below.loaded)

        // Nothing stored for this unit: the server floor decides.
        assertEquals(emptyList<Double>(), load("fresh_unit", 1.0, 1.2).prices)
        // 1.5 beats the 1.2 floor and is passed on, while 1.0 above did not.
        assertEquals(listOf(1.5), load("fresh_unit", 1.5, 1.2).prices)
    }
}
