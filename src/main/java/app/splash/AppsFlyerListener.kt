/*
 * Handles attribution conversion data for the splash screen. It first sends one-shot notification
 * reports guarded by two NewsApplication flags. For non-empty data it then reports status and
 * media source, saves campaign fields, classifies the user type and starts DeepLinkHandler in the
 * splash activity's lifecycleScope. The activity is held through a WeakReference, so the listener
 * never keeps it reachable.
 */
package app.splash

import com.telrenia.android.localnews.NewsApplication
import com.tencent.mmkv.MMKV
import java.lang.ref.WeakReference
import java.util.Locale
import app.util2.InstallReferrerHelper
import app.util2.Analytics
import app.util2.DateUtils
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

/**
 * 转化数据回调处理
 * 收到转化数据后解析参数并分发
 */
class AppsFlyerListener(
    private val activityRef: WeakReference<BaseSplashActivity>
) {
    fun handleConversionData(conversionData: Map<String, Any>?) {
        // Each flag is cleared before its report, so a repeated callback does not send that report
        // again unless the flag is set back to true.
        if (NewsApplication.isInitialized) {
            NewsApplication.isInitialized = false
            Analytics.reportNotificationDefUpEvent()
        }
        if (NewsApplication.isCallbackRegistered) {
            NewsApplication.isCallbackRegistered = false
            Analytics.reportNotificationUpEvents()
        }
        conversionData.toString()
        if (conversionData != null && !conversionData.isEmpty()) {
            try {
                val status = conversionData["af_status"]?.toString() ?: ""
                var mediaSource = conversionData["media_source"]?.toString() ?: ""
                Analytics.reportEventWithVarArgs(
                    "Sum_AF_CallBack",
                    "AfStatus", status,
                    "MideaSource", mediaSource
                )
                val campaign = conversionData["campaign"]?.toString() ?: ""
                val campaignId = conversionData["campaign_id"]?.toString() ?: ""
                Analytics.saveAfCampaignData(campaign, campaignId, mediaSource)
                // Both sides are lowercased, which makes the match case-insensitive: "Organic" and
                // "ORGANIC" both count as organic.
                val isOrganic = status.lowercase(Locale.getDefault()) == "organic".lowercase(Locale.getDefault())
                val isOdtibnt = mediaSource.lowercase(Locale.getDefault()) == "onedigitalturbine_int".lowercase(Locale.getDefault())
                // Only non-organic data from a source other than onedigitalturbine_int reaches
                // this key.
                if (!isOrganic && !isOdtibnt) {
                    try {
                        MMKV.l().r("KEY_HAS_ACCEPT_PERMISSION", true)
                    } catch (e: Exception) {
                        e.toString()
                    }
                }
                // Organic data gives user type 1 and non-organic gives 3. Either becomes 2 when
                // media_source contains email or web2app. For example, Non-organic with "Facebook
                // Ads" gives 3 and also reaches the facebook key below.
                if (isOrganic) {
                    val installTime = DateUtils.getAppFirstInstallTime()
                    // The install-referrer lookup runs only when the first install time falls on
                    // the current day.
                    val shouldSendInstallRequest = DateUtils.isToday(installTime)
                    if (shouldSendInstallRequest) {
                        InstallReferrerHelper().initInstallReferrer()
                    }
                    if (mediaSource.lowercase(Locale.ROOT).contains("email")
                        || mediaSource.lowercase(Locale.ROOT).contains("web2app")
                    ) {
                        Analytics.saveUserType(2)
                    } else {
                        Analytics.saveUserType(1)
                    }
                } else {
                    if (mediaSource.lowercase(Locale.ROOT).contains("facebook")) {
                        try {
                            MMKV.l().r("key_fb_user", true)
                        } catch (e: Exception) {
                            e.toString()
                        }
                    }
                    if (mediaSource.lowercase(Locale.ROOT).contains("email")
                        || mediaSource.lowercase(Locale.ROOT).contains("web2app")
                    ) {
                        Analytics.saveUserType(2)
                    } else {
                        Analytics.saveUserType(3)
                    }
                }
                val activity = activityRef.get()
                // Skipped when the activity was collected, is finishing or is destroyed, so
                // DeepLinkHandler never starts for a closed splash screen.
                if (activity != null && !activity.isFinishing && !activity.isDestroyed) {
                    activity.lifecycleScope.launch {
                        DeepLinkHandler(conversionData, activity).handle()
                    }
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
            // Runs for every non-empty payload, even when the block above threw.
            try {
                MMKV.l().r("key_gy_from", true)
            } catch (e: Exception) {
                e.toString()
            }
        }
    }
}
