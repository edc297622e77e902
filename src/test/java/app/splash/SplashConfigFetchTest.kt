/*
 * Loads a small app_config into the shared NewsServer, clears the stored config and its date in
 * MMKV, then launches SplashActivity with the app's launch intent. The test waits until the stored
 * update date equals today. It then checks that clearCacheDays took the served value of 3 and that
 * initPushDataEffectiveDays parses the stored config to 4.
 */
package app.splash

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.util2.DateUtils
import com.google.gson.JsonParser
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.ui.splash.SplashActivity
import com.telrenia.android.localnews.waitUntil
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.server.NewsServer

/** The splash's start fetches the server's common config once a day; its readers read it back. */
@RunWith(RobolectricTestRunner::class)
class SplashConfigFetchTest {

    @Test
    fun theStartFetchesTheServersConfigAndItsReadersReadIt() {
        // The values 4 and 3 differ, so each assert shows which config field was read.
        NewsServer.shared().store().load(JsonParser.parseString(
            """{"config": {"app_config": {"push_data_effective_days": 4, "clear_cache_days": 3}}}""").asJsonObject)
        val kv = MMKV.defaultMMKV()
        // With no stored date, the splash's once-a-day check sees the config as due.
        kv.removeValueForKey("key_app_config_update_date")
        kv.removeValueForKey("key_app_config")
        val app = ApplicationProvider.getApplicationContext<Application>()
        try {
            fetchAndReadBack(app, kv)
        } finally {
            // Later tests see the sample config again, and nothing of this one's stored.
            val sample = JsonParser.parseString(java.io.File("stubs/server/sample-data.json").readText()).asJsonObject
            // Only app_config is reloaded from the sample file, wrapped in the same config shape
            // loaded at the start of the test.
            NewsServer.shared().store().load(JsonParser.parseString("{\"config\": {\"app_config\": ${sample.getAsJsonObject("config").get("app_config")}}}").asJsonObject)
            kv.removeValueForKey("key_app_config_update_date")
            kv.removeValueForKey("key_app_config")
            // -1 means the value is not loaded, so the next reader parses the stored config again.
            NewsApplication.pushDataEffectiveDays = -1
        }
    }

    private fun fetchAndReadBack(app: Application, kv: MMKV) {
        // setup() takes the activity through create, start and resume, and the splash start begins
        // the fetch.
        Robolectric.buildActivity(SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()

        val today = DateUtils.formatDate(System.currentTimeMillis())
        assertTrue("the config is fetched and its date stored",
            waitUntil { kv.decodeString("key_app_config_update_date") == today })
        // clearCacheDays is already set by the fetch, with no separate read call.
        assertEquals(3, NewsApplication.clearCacheDays)
        // The reader parses the stored config when its value is not loaded yet.
        NewsApplication.pushDataEffectiveDays = -1
        NewsApplication.initPushDataEffectiveDays()
        assertEquals(4, NewsApplication.pushDataEffectiveDays)
    }
}
