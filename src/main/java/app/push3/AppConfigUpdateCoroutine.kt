/*
 * Checks whether the app config was already fetched today and, if not, requests it through
 * ImmersiveReadRepository with a retry policy. The saved date string in MMKV is the only state
 * shared between runs. It is read here and written by AppConfigSaveCoroutine only after a config
 * arrives, so a failed request leaves the old date and the next call tries again.
 */
package app.push3

import app.api.ImmersiveReadRepository
import app.network.requestFlow as apiFlow
import app.lambda.ApiRequestLambdas
import app.lambda.ResultLambdas
import app.retry.ExceptionFilter
import app.retry.RetryPolicy
import app.util2.DateUtils
import app.util2.MmkvHelper
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.network.rsp.CommonConfig
import com.tencent.mmkv.MMKV
import java.util.concurrent.CancellationException

class AppConfigUpdateCoroutine {
    suspend fun invokeSuspend() {
        var result = ""
        try {
            // A missing key or a read error leaves result empty, which never equals a formatted
            // date, so the fetch goes ahead.
            val saved = MMKV.defaultMMKV().decodeString("key_app_config_update_date")
            if (saved != null) {
                result = saved
            }
        } catch (e: Exception) {
            e.toString()
        }
        // The once-a-day rule is a plain string comparison, so it holds only because the same
        // DateUtils.formatDate output is what gets saved.
        val currentDate: String = DateUtils.formatDate(System.currentTimeMillis())

        // The config is fetched at most once per day
        if (result != currentDate) {
            val repository = ImmersiveReadRepository
            val configFlow = apiFlow(repository, ApiRequestLambdas(1))
            // The current date is captured now and handed to the save step, so the stored date is
            // the day of the request, not of the response.
            repository.request(
                configFlow,
                RetryPolicy(true, CancellationFilter()),
                ResultLambdas(1),
                AppConfigSaveCoroutine(currentDate)
            )
        }
    }

    /**
     * Returns true only for CancellationException; RetryPolicy receives this to tell cancellation
     * apart from other failures.
     */
    class CancellationFilter : ExceptionFilter {
        override fun filter(e: Throwable): Boolean = e is CancellationException
    }

    /**
     * Receives the fetched CommonConfig; a null appConfig changes nothing, including the saved
     * date.
     */
    class AppConfigSaveCoroutine(private val date: String) : suspend (CommonConfig) -> Unit {

        override suspend fun invoke(commonConfig: CommonConfig) {
            val appConfig = commonConfig.appConfig
            appConfig?.let { config ->
                NewsApplication.maxNoticeShowSize = config.maxNoticeShowSize
                NewsApplication.clearCacheDays = config.clearCacheDays
                NewsApplication.pushDataEffectiveDays = config.pushDataEffectiveDays
                NewsApplication.unlockPushShowCount = config.unlockPushShowCount
                NewsApplication.pushNewsPullInterval = config.pushNewsPullInterval
                // The config object is written before the date, so a stored date always has a
                // config saved alongside it.
                MmkvHelper.putObject(config, "key_app_config")
                MmkvHelper.putString("key_app_config_update_date", date)

                config.clearCacheDays
                config.maxNoticeShowSize
                config.pushExpire
                config.pushDataEffectiveDays
                config.unlockPushShowCount
                config.unlockPushInterval
                config.timedPushInterval
                config.pushNewsPullInterval
                config.pushResidentPullInterval
                config.openDT
                config.chargeShowInterval
                config.chargeCloseInterval
                // When openDT is 0 the permission flag is forced to true; the read first avoids
                // rewriting a value that is already set.
                if (config.openDT == 0) {
                    if (!MmkvHelper.getBoolean("KEY_HAS_ACCEPT_PERMISSION")) {
                        MmkvHelper.putBoolean("KEY_HAS_ACCEPT_PERMISSION", true)
                    }
                }
            }
        }
    }
}
