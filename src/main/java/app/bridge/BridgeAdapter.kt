package app.bridge

import android.app.ActivityManager
import android.content.Context
import android.util.Log

import com.telrenia.android.localnews.NewsApplication

import kotlin.jvm.internal.Intrinsics

/**
 * `kit` is set once at construction; nothing in the app builds an instance, and the app calls the
 * companion's helpers.
 *
 * Left out of the merged class: its library lambdas, which no app code builds and whose types the
 * served libraries keep private or which exist nowhere here (an ExoPlayer analytics listener's
 * kinds 6 and 7 with their constructor, ExoPlayer's chunk extractor factory and Bundleable
 * creator, Maticoo's player DRM and analytics lambdas, the Facebook SDK's report handler
 * registration (d), an event dispatcher's start), and the companion's findViewByName (TopOn's red
 * packet page) and repeatEquals, which nothing calls.
 */
class BridgeAdapter(@JvmField val kit: Int) {

    companion object {
        @JvmStatic
        fun memoryInfo(activityManager: ActivityManager): ActivityManager.MemoryInfo =
            ActivityManager.MemoryInfo().also { activityManager.getMemoryInfo(it) }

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
}
