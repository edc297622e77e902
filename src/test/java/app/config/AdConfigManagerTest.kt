/*
 * Tests how AdConfigManager chooses between a cached ad config and a fresh fetch. The cache is
 * three KeyValueStore entries: the app version it was loaded for, the stored AdConfigRsp and the
 * last request time. setUp clears the singleton, so each test gets a new manager that reads them.
 * One test reads a placement rule from the cache, and one shows that a version change forces a
 * refresh. A third holds the HTTP worker with HeldCall and checks that a config request made while
 * a fetch runs still gets a callback.
 */
package app.config

import app.platform.CoreUtils
import app.storage.KeyValueStore
import app.util.NetworkType
import com.jalvator.ads.optBean.net.AdConfigRsp
import com.jalvator.ads.optBean.net.AdPlacementData
import com.tencent.mmkv.MMKV
import app.coroutine.HttpClient
import okhttp3.Request
import okio.Timeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AdConfigManagerTest {
    /**
     * A getter, so the application is looked up on every use.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        MMKV.initialize(context)
        // Drops the singleton so getInstance builds a manager that reads this test's stored
        // values.
        AdConfigManager.instance = null
    }

    /**
     * One placement "home" with rule r1, plus mute on and a click limit of 3, so the asserts can
     * tell that the cached config was applied.
     */
    private fun storedConfig(): AdConfigRsp {
        val rule = AdPlacementData.AdPlacementRule().apply { ruleId = "r1" }
        val placement = AdPlacementData().apply { placementId = "home"; rules = listOf(rule) }
        return AdConfigRsp().apply {
            adConfigData = AdConfigRsp.AdConfigData().apply {
                placements = listOf(placement)
                isMute = true
                admobClickLimitCount = 3
            }
        }
    }

    /** Same app version and a fresh request time: the cached response gives the rule, no fetch. */
    @Test
    fun placementRuleComesFromCachedConfig() {
        // Stores the value of CoreUtils.getCachedAppName as the loaded version, so the version
        // check matches; a null becomes an empty string.
        KeyValueStore.putString("key_config_loaded_app_version", CoreUtils.getCachedAppName(context) ?: "")
        KeyValueStore.putObject(storedConfig(), "key_ad_request_data")
        // The request time is now, so the cache counts as fresh.
        KeyValueStore.getInstance().putLong(System.currentTimeMillis(), "key_ad_request_time")

        val manager = AdConfigManager.getInstance()
        val rule = manager.getPlacementRule(context, "home")

        assertEquals("r1", rule!!.ruleId)
        assertTrue(manager.adConfig.isMute)
        assertEquals(3, manager.adConfig.admobClickLimitCount)
        // A placement id that is not in the config gives null.
        assertNull(manager.adConfig.getPlacementRule("other", NetworkType.of(context)))
    }

    /** A version other than the stored one makes a refresh due, however recent the request. */
    @Test
    fun versionChangeMakesRefreshDue() {
        KeyValueStore.putString("key_config_loaded_app_version", "older-version")
        KeyValueStore.getInstance().putLong(System.currentTimeMillis(), "key_ad_request_time")

        // The request time is now, so only the version mismatch can make this true.
        assertTrue(AdConfigManager.shouldRefresh(context))
    }

    /**
     * No config yet: a placement lookup starts the fetch, and a config request made while it runs
     * hears how it ended.
     */
    @Test
    fun configRequestDuringALookupsFetch_hearsItsEnd() {
        KeyValueStore.putString("key_config_loaded_app_version", "older-version")
        // Holds the ad HTTP worker so that the lookup's fetch is still running at the request.
        val gate = CountDownLatch(1)
        HttpClient.execute(HeldCall(gate), null)
        val manager = AdConfigManager.getInstance()
        val heard = CountDownLatch(1)
        try {
            // Nothing is cached, so the lookup returns null and starts a fetch.
            assertNull(manager.getPlacementRule(context, "home"))
            manager.requestConfig(context, object : AdConfigManager.ConfigCallback {
                override fun onReady() = heard.countDown()
                override fun onFailure() = heard.countDown()
            })
        } finally {
            // The gate opens in finally, so the worker is released even if an assert above fails,
            // and the fetch can end.
            gate.countDown()
        }

        // Either callback counts; the test only needs the request to hear the fetch end within 10
        // seconds.
        assertTrue(heard.await(10, TimeUnit.SECONDS))
    }

    /**
     * A Call whose execute waits on the gate for up to 10 seconds and then returns a success with
     * a null body; enqueue does nothing and clone returns the same object.
     */
    private class HeldCall(val gate: CountDownLatch) : Call<Any> {
        override fun execute(): Response<Any> {
            gate.await(10, TimeUnit.SECONDS)
            return Response.success(null)
        }
        override fun enqueue(callback: Callback<Any>) = Unit
        override fun isExecuted() = true
        override fun cancel() = Unit
        override fun isCanceled() = false
        override fun clone(): Call<Any> = this
        /**
         * A fixed loopback request, so anything that reads request() gets a valid value; execute
         * itself never uses the network.
         */
        override fun request(): Request = Request.Builder().url("http://127.0.0.1/").build()
        override fun timeout(): Timeout = Timeout.NONE
    }
}
