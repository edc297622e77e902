package app.bridge

import android.app.ActivityManager
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.View

import com.anythink.basead.ui.component.emdcardimprove.RedPacketPage
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.extractor.TrackOutput
import com.google.android.exoplayer2.source.chunk.BundledChunkExtractor
import com.google.android.exoplayer2.source.chunk.ChunkExtractor
import com.maticoo.sdk.video.exo.O0
import com.telrenia.android.localnews.NewsApplication

import kotlin.jvm.internal.Intrinsics

import app.analytics.PlaybackAnalyticsListener
import app.player.ListenerList
import app.sdk.SdkCore
import app.sdk.SdkSettings

/**
 * A single instance serves several callback interfaces. `kit` is set once at construction and is
 * read only by invoke.
 */
class BridgeAdapter(@JvmField val kit: Int) : EventDispatcher.Action, ChunkExtractor.Factory, ListenerList.Event,
    com.maticoo.sdk.video.exo.k_2, com.maticoo.sdk.video.exo.util.r_2, com.maticoo.sdk.video.exo.util.j_2,
    com.facebook.internal.p_2.a_2 {

    /**
     * Only `kit` is kept; eventTiming and value are ignored.
     */
    constructor(eventTiming: PlaybackAnalyticsListener.EventTiming?, value: Any?, kit: Int) : this(kit)

    companion object {
        @JvmStatic
        fun memoryInfo(activityManager: ActivityManager): ActivityManager.MemoryInfo =
            ActivityManager.MemoryInfo().also { activityManager.getMemoryInfo(it) }

        @JvmStatic
        fun findViewByName(creative: RedPacketPage, name: String?, defType: String?): View? {
            // Turns the name and type into a resource id using the page's context, then looks the
            // view up. Returns null if no view in the page has that id.
            return creative.findViewById<View>(com.anythink.core.common.u.q_2.a(creative.context, name, defType))
        }

        @JvmStatic
        fun requireSystemService(contextParam: String, receiverParam: String, serviceName: String, nullMessage: String): Any {
            val context: Context? = NewsApplication.Companion.appContext()
            // Both checks test the same application context. The first name decides the failure
            // message, so a null context never reaches the `!!` below.
            Intrinsics.checkNotNullParameter(context, contextParam)
            Intrinsics.checkNotNullParameter(context, receiverParam)
            val systemService = context!!.getSystemService(serviceName)
            // The caller expects the service to exist; a missing one fails with the given message.
            if (systemService == null) {
                throw NullPointerException(nullMessage)
            }
            return systemService
        }

        @JvmStatic
        fun repeatEquals(timeout: Int): String {
            // A negative count throws. Zero gives "", one gives "=", and 3 gives "===".
            if (timeout < 0) {
                throw IllegalArgumentException(com.anythink.basead.b.c.i_2.c(timeout, "count is negative: "))
            }
            if (timeout != 0) {
                if (timeout == 1) {
                    return "="
                }
                if (1 > Int.MAX_VALUE / timeout) {
                    throw OutOfMemoryError(Texts.surround(timeout, "Repeating 1 bytes String ",
                            " times will produce a String exceeding maximum size."))
                }
                // The capacity equals the final length, so the builder never has to grow.
                val result = StringBuilder(timeout)
                for (index in 0 until timeout) {
                    result.append("=")
                }
                return result.toString()
            }
            return ""
        }

        @JvmStatic
        fun classNameOf(apiVersion: Number, lineNumber: String) = apiVersion.javaClass.name + lineNumber

        @JvmStatic
        fun logError(tag: String, msg: String, deviceId: String) {
            // The third argument is the log tag. The first two are joined to form the message.
            Log.e(deviceId, tag + msg)
        }

        @JvmStatic
        fun appendAll(buffer: StringBuilder, uri: String?, visible: String?, size: Int, isCentered: String?) {
            // A null string is appended as the text "null".
            buffer.append(uri)
            buffer.append(visible)
            buffer.append(size)
            buffer.append(isCentered)
        }
    }

    override fun a(bundle: Bundle?) = O0.b(bundle)

    override fun createProgressiveMediaExtractor(
        trackType: Int,
        format: Format?,
        enableEmsgTrack: Boolean,
        captionFormats: List<Format>?,
        emsgOutput: TrackOutput?
    ): ChunkExtractor? {
        return BundledChunkExtractor.a(trackType, format, enableEmsgTrack, captionFormats, emsgOutput)
    }

    /**
     * Registers one handler for each report kind: crash, error and ANR. Nothing is registered
     * unless both the argument and SdkSettings are enabled.
     */
    override fun d(enabled: Boolean) {
        val core = SdkCore.instance
        if (enabled && SdkSettings.isEnabled()) {
            val manager = com.facebook.internal.p_2.a
            com.facebook.internal.p_2.a(androidx.concurrent.futures.c_2(13), com.facebook.internal.p_2.b_2.CrashReport)
            com.facebook.internal.p_2.a(androidx.fragment.app.l_2(11), com.facebook.internal.p_2.b_2.ErrorReport)
            com.facebook.internal.p_2.a(androidx.concurrent.futures.g_2(10), com.facebook.internal.p_2.b_2.AnrReport)
        }
    }

    override fun invoke(value: Any?) {
        val kit = this.kit
        // Throws ClassCastException for anything that is not a PlaybackAnalyticsListener.
        val listener = value as PlaybackAnalyticsListener
        when (kit) {
            6 -> listener.javaClass
            7 -> listener.javaClass
            else -> listener.javaClass
        }
    }

    override fun a(monitor: Any?) {
        (monitor as com.maticoo.sdk.video.exo.drm.u_2).a()
    }

    override fun a(listener: Any?, flags: com.maticoo.sdk.video.exo.util.n_2?) {
        com.maticoo.sdk.video.exo.analytics.e_2.a(listener as com.maticoo.sdk.video.exo.analytics.c_2?, flags)
    }

    /**
     * Always signals start; `base` is not used.
     */
    override fun dispatchEvent(f: EventDispatcher.Listener, base: EventDispatcher) {
        f.onStart()
    }
}
