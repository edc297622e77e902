/*
 * Handles the notice permission result and calls onFinished whether it is denied or granted. On a
 * grant it stores the accepted flag in MMKV unless skipPersist is set. It starts the delayed FCM
 * token update, then reports notification events now if analysis is ready, or otherwise marks the
 * application's callback as registered.
 */
package app.splash

import app.task.PermissionType
import app.util2.Analytics as AnalyticsReporter
import app.util2.NewsCoroutines
import com.telrenia.analysis.AnalysisManager
import com.telrenia.android.localnews.NewsApplication
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.launch
import com.hjq.permissions.OnPermissionCallback as PermissionCallback

internal class NoticePermissionCallback(
        private val skipPersist: Boolean,
        private val onFinished: DispatchSupplier
) :
        PermissionCallback {

    override fun onDenied(permissions: List<String>, neverAskAgain: Boolean) {
        onFinished.invoke()
    }

    override fun onGranted(permissions: List<String>, granted: Boolean) {
        if (granted) {
            PermissionType.NOTICE_PERMISSION.toString()
            if (!skipPersist) {
                // Storage errors are caught so that onFinished still runs.
                try {
                    MMKV.defaultMMKV().encode("KEY_HAS_ACCEPT_PERMISSION", true)
                } catch (e: Exception) {
                    e.toString()
                }
            }
        }
        NewsCoroutines.mainScope.launch {
            delayedFcmInitJob()
        }

        if (AnalysisManager.sdkReady) {
            AnalyticsReporter.reportNotificationUpEvents()
        }else {
            NewsApplication.isCallbackRegistered = true
        }
        onFinished.invoke()
    }

}
