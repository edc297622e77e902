package app.bridge

import android.database.Cursor
import android.os.Bundle
import android.util.Base64
import android.view.View

import androidx.datastore.preferences.protobuf.CodedOutputStream

import com.anythink.basead.ui.thirdparty.ThirdPartyBannerATView
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.device.DeviceInfo
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.maticoo.sdk.video.exo.P0
import com.maticoo.sdk.video.exo.mediacodec.D
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.network.rsp.User
import com.telrenia.android.localnews.service.FCMService
import com.telrenia.android.localnews.service.UpdateFcmTokenJob
import com.tencent.mmkv.MMKV

import ads.id.AdIdManager
import app.analytics.PlaybackAnalyticsListener
import app.api.UserManager
import coroutine.CoroutineLauncher
import app.delivery.DeliveryContext
import app.eventstore.EventStore
import fcm.FcmTokenFailureListener
import app.fensatix.CrashGuard
import app.player.ListenerList
import app.priorities.PriorityCodes
import app.sdk.SdkCore
import app.source.MediaSourceRef
import app.util2.AnalyticsReporter
import app.util2.NewsCoroutines as AppScopes

import java.util.Objects

/**
 * `kind` is fixed per instance. The secondary constructors choose it and drop their arguments.
 */
class FirebaseTokenAdapter(@JvmField val kind: Int) : EventDispatcher.Action, Bundleable.Creator<Bundleable>,
    ListenerList.Event, EventStore.RowMapper, com.maticoo.sdk.video.exo.k_2, com.maticoo.sdk.video.exo.util.j_2,
    OnCompleteListener<String>, com.facebook.internal.p_2.a_2, com.maticoo.sdk.video.exo.mediacodec.v_2 {

    /**
     * Maps to kind 4. The constructor with a PeriodRef maps to 6, and the one with a Boolean maps
     * to 5.
     */
    constructor(index: Int, value: Long, eventTiming: PlaybackAnalyticsListener.EventTiming?) : this(4)

    constructor(eventTiming: PlaybackAnalyticsListener.EventTiming?, periodRef: MediaSourceRef.PeriodRef?) : this(6)

    constructor(eventTiming: PlaybackAnalyticsListener.EventTiming?, flag: Boolean) : this(5)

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
        fun sumSizes(v1: Int, v2: Int, bits: Int, c: Int): Int {
            return CodedOutputStream.E(v1) + v2 + bits + c
        }

        @JvmStatic
        fun findViewByIdName(content: ThirdPartyBannerATView, name: String?, defType: String?): View? {
            return content.findViewById<View>(com.anythink.core.common.u.q_2.a(content.context, name, defType))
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

    override fun a(bundle: Bundle?) = P0.b(bundle)

    /**
     * Reads from the cursor's current position to its end, so an exhausted or empty cursor gives
     * an empty list. Column 0 is never read.
     */
    override fun apply(en: Any?): Any {
        val cursor = en as Cursor
        val results = ArrayList<Any>()
        while (cursor.moveToNext()) {
            // One row without a backend name aborts the whole mapping.
            val backendName = cursor.getString(1) ?: throw NullPointerException("Null backendName")
            val priority = PriorityCodes.fromCode(cursor.getInt(2))
            val extrasString = cursor.getString(3)
            // Missing extras stay null. Otherwise they are decoded with Base64 flag 0, the default
            // alphabet.
            val extras = if (extrasString == null) null else Base64.decode(extrasString, 0)
            results.add(DeliveryContext(backendName, extras, priority))
        }
        return results
    }

    override fun d(enabled: Boolean) {
        val core = SdkCore.instance
        // Skipped while CrashGuard marks the class as crashing. A failure during registration is
        // handed to CrashGuard instead of propagating.
        if (enabled) {
            val state = com.facebook.appevents.p_2.a
            if (!CrashGuard.isCrashing(com.facebook.appevents.p_2::class.java)) {
                try {
                    val registry = com.facebook.internal.v_2.a
                    val callback = com.facebook.appevents.o_2()
                    com.facebook.internal.v_2.e.add(callback)
                    com.facebook.internal.v_2.c()
                } catch (e: Throwable) {
                    CrashGuard.handle(com.facebook.appevents.p_2::class.java, e)
                }
            }
        }
    }

    override fun fromBundle(value: Bundle) = DeviceInfo.a(value)

    override fun invoke(value: Any?) {
        val kind = this.kind
        val listener = value as PlaybackAnalyticsListener
        when (kind) {
            4 -> listener.javaClass
            5 -> listener.javaClass
            else -> listener.javaClass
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

    /**
     * Can throw y_2, which the delegate raises.
     */
    @Throws(com.maticoo.sdk.video.exo.mediacodec.y_2::class)
    override fun a(mimeType: String?, secure: Boolean, tunneling: Boolean) = D.a(mimeType, secure, tunneling)

    override fun a(state: Any?) {
        (state as com.maticoo.sdk.video.exo.drm.u_2).b()
    }

    /**
     * Always signals stop; `base` is not used.
     */
    override fun dispatchEvent(f: EventDispatcher.Listener, base: EventDispatcher) {
        f.onStop()
    }
}
