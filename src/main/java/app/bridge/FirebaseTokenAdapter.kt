package app.bridge


import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.network.rsp.User
import com.telrenia.android.localnews.service.FCMService
import com.telrenia.android.localnews.service.UpdateFcmTokenJob
import com.tencent.mmkv.MMKV

import ads.id.AdIdManager
import app.api.UserManager
import coroutine.CoroutineLauncher
import fcm.FcmTokenFailureListener
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines as AppScopes

import java.util.Objects

/**
 * `kind` is fixed per instance. The app builds kind 10, the FCM token request's listener
 * (FCMService.updateFcmToken).
 *
 * Left out of the merged class: the library lambdas it also held, which no app code builds and
 * whose types the served libraries keep private or which exist nowhere here: kinds 4, 5 and 6 (an
 * ExoPlayer analytics listener's event calls, with their three constructors), the datatransport
 * event store's row mapper (apply), a Bundleable creator and DeviceInfo.fromBundle, the Facebook
 * SDK's feature callback (d), Maticoo's player codec and DRM lambdas (a), an event dispatcher's
 * stop (dispatchEvent), and the companion's sumSizes (protobuf's CodedOutputStream) and
 * findViewByIdName (TopOn's banner view), which nothing calls.
 */
class FirebaseTokenAdapter(@JvmField val kind: Int) : OnCompleteListener<String> {

    companion object {
        @JvmStatic
        fun isSupportedType(mimeType: Int): Boolean {
            if (mimeType != 1 && mimeType != 2) {
                if (mimeType != 3) {
                    if (mimeType != 4) {
                        throw NullPointerException()
                    }
                    return true
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun appendAndBuild(buffer: StringBuilder, value: Int, suffix: String?) = buffer.append(value).append(suffix).toString()

        @JvmStatic
        fun newStringBuilder(v: Int, tag: String?, reason: String?) = StringBuilder(tag).append(v).append(reason)

        // Starts from an empty builder, so a null first argument becomes "null" instead of
        // throwing.
        @JvmStatic
        fun concatBuilder(first: String?, second: String?) = StringBuilder().append(first).append(second)

        @JvmStatic
        fun chainBuilder(first: String?, second: String?, third: String?, fourth: String?, fifth: String?) =
            StringBuilder(first).append(second).append(third).append(fourth).append(fifth)

        @JvmStatic
        fun putTwoEntries(value: Int, target: HashMap<String, Int>, rawValue: String, byteValue: Int, responseBytes: String) {
            target[rawValue] = value
            target[responseBytes] = byteValue
        }
    }

    override fun onComplete(task: Task<String>) {
        val successful = task.isSuccessful
        // On failure the updating flag is cleared so a later attempt can run. The failure is
        // reported, and ids are then requested with a listener that keeps the failed task.
        if (!successful) {
            FCMService.tokenUpdating = false
            // A null message is reported as the text "null".
            val message = task.exception?.message
            Objects.toString(task.exception)
            AnalyticsReporter.instance.reportEventWithParams(
                    "Sum_FcmToken_Failed",
                    "CODE",
                    message.toString())
            val initialized = NewsApplication.isInitialized
            AdIdManager.requestIds(
                    NewsApplication.Companion.appContext(),
                    FcmTokenFailureListener(task)
            )
        } else {
            val token = task.result
            var targetFcm = ""
            // Read errors are swallowed, and the comparison then runs against the default.
            try {
                val stored = MMKV.defaultMMKV().decodeString("FCM_TOKEN")
                if (stored != null) {
                    targetFcm = stored
                }
            } catch (e: Exception) {
                e.toString()
            }
            // The token is resent if it differs from the stored value or if the last send was
            // marked as failed.
            if (targetFcm == token) {
                var fcmFailedStatus: Boolean
                try {
                    // A failed read counts as "not failed".
                    fcmFailedStatus = MMKV.defaultMMKV().decodeBool("FCM_TOKEN_FAIL", false)
                } catch (e: Exception) {
                    e.toString()
                    fcmFailedStatus = false
                }
                if (!fcmFailedStatus) {
                    val user: User? = UserManager.user
                    if (user != null) {
                        // The token is unchanged here, so it is resent only when the user record
                        // asks for an update.
                        if (user.updateToken == 1) {
                            val updating = FCMService.tokenUpdating
                            CoroutineLauncher.launch(
                                AppScopes.mainScope,
                                null,
                                null, UpdateFcmTokenJob(token, null), 3
                            )
                            return
                        }
                        // Reached only with a user present. With no user, the flag is left as it
                        // is.
                        FCMService.tokenUpdating = false
                    }
                    return
                }
            }
            val updating = FCMService.tokenUpdating
            CoroutineLauncher.launch(
                AppScopes.mainScope,
                null,
                null, UpdateFcmTokenJob(token!!, null), 3
            )
        }
    }
}
