/*
 * Checks that the TradPlus custom interstitial and splash adapters, once asked to load, report
 * exactly one load failure to their adapter listener. Each test makes an adapter, attaches a
 * RecordingListener before calling loadCustomAd, and then reads what the listener recorded.
 */
package com.telrenia.android.localnews.ad.adapter

import androidx.test.core.app.ApplicationProvider
import com.tradplus.ads.base.adapter.TPLoadAdapterListener
import com.tradplus.ads.base.common.TPError
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CustomWaterfallLayerTest {

    /**
     * Keeps the last loaded ad and every failure in order, so a second failure report would show
     * up as a size of 2.
     */
    private class RecordingListener : TPLoadAdapterListener {
        var loaded: Any? = null
        val failures = mutableListOf<TPError>()
        override fun loadAdapterLoaded(ad: Any?) { loaded = ad }
        override fun loadAdapterLoadFailed(error: TPError) { failures.add(error) }
    }

    @Test
    fun customInterstitialLayerFailsSoTheWaterfallMovesOn() {
        val layer = TradPlusCustomInterstitialAdapter()
        val listener = RecordingListener()
        // The assertions follow loadCustomAd with no looper idle or wait, so the failure has to be
        // reported before that call returns.
        layer.setLoadAdapterListener(listener)

        layer.loadCustomAd(ApplicationProvider.getApplicationContext(), HashMap(), hashMapOf("a" to "layer-1"))

        assertEquals(1, listener.failures.size)
        assertEquals("Third-party network failed to provide an ad.", listener.failures[0].errorMessage)
        assertNull(listener.loaded)
        assertFalse(layer.isReady)
    }

    @Test
    fun layerWithoutServerExtrasStillReportsTheFailure() {
        val layer = TradPlusCustomSplashAdapter()
        val listener = RecordingListener()
        layer.setLoadAdapterListener(listener)

        // Null server extras still lead to exactly one failure report, with no exception thrown.
        layer.loadCustomAd(ApplicationProvider.getApplicationContext(), HashMap(), null)

        assertEquals(1, listener.failures.size)
    }
}
