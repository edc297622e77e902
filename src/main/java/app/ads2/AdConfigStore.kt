/*
 * Holds the ad configuration in two forms: an AdConfig parsed from the bundled appConfig.json and
 * kept in cachedConfig, and an AdConfigBean read from the MMKV key mmkv_ad_config. The data report
 * blacklist and push priorities always come from the MMKV copy. cachedConfig is only filled by
 * loadAdConfig or by the background load that loadPushPriority starts.
 */
package app.ads2

import app.util3.HashUtil
import com.google.gson.Gson
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.model.AdConfig
import com.telrenia.android.localnews.model.AdConfigBean
import com.tencent.mmkv.MMKV
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.util2.NewsCoroutines

object AdConfigStore {
    /**
     * Stays null until an asset parse succeeds, and null again counts as not loaded, so later
     * calls retry.
     */
    var cachedConfig: AdConfig? = null

    /**
     * Returns the comma-separated dataReportBlackList from the stored bean; a missing, empty or
     * unparsable value yields a one-element list holding an empty string.
     */
    fun loadDataReportBlackList(): List<String> {
        val config = try {
            val res = try {
                MMKV.defaultMMKV().decodeString("mmkv_ad_config") ?: ""
            } catch (e: Exception) {
                e.toString()
                ""
            }
            // An empty string here makes Gson return null, which falls through to the empty
            // default below.
            HashUtil.getGson().fromJson(res, AdConfigBean::class.java)
        } catch (e: Exception) {
            e.toString()
            null
        }
        return (config?.let {
            it.config?.let { cfg -> cfg.dataReportBlackList }
        } ?: "").split(",")
    }

    /** Fills cachedConfig from the config bundled in the assets, unless it is already filled. */
    suspend fun loadAdConfig() {
        if (cachedConfig != null) {
            return
        }
        withContext(Dispatchers.IO) {
            // This open sits outside the try, so an IOException from it reaches the caller; only
            // parse errors are caught.
            val input = NewsApplication.app.assets.open("appConfig.json")
            try {
                cachedConfig = Gson().fromJson(InputStreamReader(input), AdConfig::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                input.close()
            }
        }
    }

    fun loadPushPriority(): ArrayList<Int> {
        val priorities: ArrayList<Int> = ArrayList()
        try {
            if (cachedConfig == null) {
                // Fall back to the config bundled in the assets
                CoroutineScope(Dispatchers.IO + NewsCoroutines.exceptionHandler).launch {
                    try {
                        NewsCoroutines.mainScope.launch {
                            // Re-checked on the main scope because another caller may have filled
                            // cachedConfig since the outer check.
                            cachedConfig?:run {
                                val input = NewsApplication.app.assets.open("appConfig.json")
                                withContext(Dispatchers.IO) {
                                    try {
                                        val reader = InputStreamReader(input)
                                        cachedConfig = Gson().fromJson(reader, AdConfig::class.java)
                                        cachedConfig.toString()
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    } finally {
                                        input.close()
                                    }
                                }
                            }
                        }
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
            }
            val bean = try {
                val json2 = try {
                    MMKV.defaultMMKV().decodeString("mmkv_ad_config") ?: ""
                } catch (e: Exception) {
                    e.toString()
                    ""
                }
                HashUtil.getGson().fromJson(json2, AdConfigBean::class.java)
            } catch (e: Exception) {
                e.toString()
                null
            }
            val priorityStr = bean?.let { it.config?.let {
                cfg -> cfg.pushPriority }
            }
            priorityStr?.let {
                val values = it.split(",")
                // A non-numeric entry throws here; the outer catch then returns only the values
                // added before it, without the 41 insertion.
                values.map { v -> priorities.add(v.toInt()) }
                priorities.toString()
                // Priority 41 goes right before priority 3
                val insertIndex = priorities.indexOf(3)
                if (insertIndex != -1) priorities.add(insertIndex, 41)
                priorities.toString()
            }
        } catch (e: Throwable) {
            e.message
        }
        return priorities
    }
}
