/*
 * Tests MetaNativeAd under Robolectric by giving it a RecordingLoad as its AdLoadParams and
 * checking what the ad reported back. A load is started, then the main looper is idled so posted
 * callbacks run before the counts and failure codes are checked. A show with no earlier load must
 * return false. The application context goes into AppContextHolder before each test, so it is set
 * before any ad is built.
 */
package ads.meta

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import adview.AdContainerView
import app.visibility.AppContextHolder
import com.jalvator.ads.optActualAd.impl.AdLoadParams
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import revenue.AdPaidRecord

@RunWith(RobolectricTestRunner::class)
class MetaNativeAdTest {

    /** Records what the platform ad reports to its load. */
    private class RecordingLoad : AdLoadParams {
        /**
         * Both success callbacks, with or without a sub-platform, add to this one count, so one
         * successful load gives 1 either way.
         */
        var loaded = 0
        /**
         * Each failure is kept as (errorCode, thirdPartyErrorCode, errorMsg) in arrival order, so
         * a test can check both how many failures came and their codes.
         */
        val failures = mutableListOf<Triple<Int, Int, String?>>()
        override fun onLoadSuccess() { loaded++ }
        override fun onLoadSuccessWithSubPlatform(subPlatform: Int) { loaded++ }
        override fun onLoadFail(errorCode: Int, thirdPartyErrorCode: Int, errorMsg: String?) {
            failures.add(Triple(errorCode, thirdPartyErrorCode, errorMsg))
        }
        /**
         * Show, click, close, reward and revenue callbacks do nothing here; these tests only look
         * at load outcomes.
         */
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
        override fun updateEcpm(price: Double) {}
    }

    @Before
    fun setUp() {
        AppContextHolder.instance.context = ApplicationProvider.getApplicationContext()
    }

    @Test
    fun networkWithoutAnAdReportsTheLoadFailedWithItsCode() {
        val load = RecordingLoad()
        val ad = MetaNativeAd(load)

        ad.load("meta-native-1", HashMap())
        // Runs the work queued on the main looper, so a result posted to the main thread reaches
        // RecordingLoad before the asserts.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(0, load.loaded)
        assertEquals(1, load.failures.size)
        // The error code and the third-party code are checked separately; the message is not
        // checked.
        assertEquals(-1001, load.failures[0].first)
        assertEquals(1001, load.failures[0].second)
    }

    @Test
    fun showBeforeAnyLoadShowsNothing() {
        val ad = MetaNativeAd(RecordingLoad())

        // Nothing was loaded, so show returns false.
        assertFalse(ad.show(AdContainerView(ApplicationProvider.getApplicationContext())))
    }
}
