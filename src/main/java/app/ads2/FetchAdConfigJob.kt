/*
 * Requests the ad config bean through ImmersiveReadRepository with a retry policy. On success it
 * stores the bean and the given request time in MMKV, then rebuilds the reported-events set from
 * the stored blacklist.
 */
package app.ads2

import app.action.EventDbFunction
import app.api.ImmersiveReadRepository
import com.telrenia.android.localnews.model.AdConfigBean
import app.network.requestFlow
import java.util.Objects
import java.util.concurrent.CancellationException
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import app.util2.Analytics
import app.util2.DbActionFunction
import app.util2.MmkvHelper

suspend fun fetchAdConfig(requestTime: String) {
    ImmersiveReadRepository.request(
        ImmersiveReadRepository.requestFlow(DbActionFunction(1)),
        RetryPolicy(true, object : ExceptionFilter {
            // The filter matches only CancellationException.
            override fun filter(e: Throwable): Boolean = e is CancellationException
        }),
        EventDbFunction(2)
    ) { config: AdConfigBean ->
        Objects.toString(config)
        // Written under the same key loadDataReportBlackList reads, so that reload must come after
        // this write.
        MmkvHelper.putObject(config, "mmkv_ad_config")
        MmkvHelper.putString("mmkv_ad_config_req_time", requestTime)
        val reported = Analytics.reportedEvents
        // Cleared first so entries from an earlier config do not survive.
        reported.clear()
        reported.addAll(AdConfigStore.loadDataReportBlackList())
    }
}
