package app.coroutine

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.util2.dpToPx
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.util.Consumer
import com.google.android.gms.internal.play_billing.zzby
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.maticoo.sdk.utils.log.DeveloperLog
import com.maticoo.sdk.video.exo.V
import com.tradplus.ads.common.serialization.parser.JSONScanner
import java.util.ArrayList

class AppInitHelper : com.maticoo.sdk.video.exo.k_2,
    com.maticoo.sdk.video.exo.metadata.id3.m_2, com.maticoo.sdk.video.guava.T<Any, Any>,
    LibraryVersionComponent.VersionExtractor<Any>,
    t0.r_2, y1.g_2.a_2<Any>, y1.g_2.b_2<Any>, Bundleable.Creator<Bundleable>,
    MediaCodecUtil.e_2<Any>, Consumer<Any> {
    override fun a(bundle: Bundle): com.maticoo.sdk.video.exo.l_2 = V.a(bundle)

    override fun extract(o: Any): String {
        return FirebaseCommonRegistrar.c(o as Context)
    }

    /**
     * Sets the top margin to the top inset plus 7 dp. For example, a 24 px inset and 14 px from
     * dpToPx(7) give a 38 px margin. The insets are returned unchanged.
     */
    override fun a(
        view: View,
        insets: t0.a1_2
    ): t0.a1_2 {
        // A failure, such as a missing inset type, is only logged, so insets still pass on.
        runCatching {
            val top = insets.a.f(1).b
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                // The params are assigned back rather than only mutated, so the view lays out
                // again.
                view.layoutParams = it.apply { topMargin = (top + dpToPx(7)).toInt() }
            }
        }.onFailure {
            it.printStackTrace()
        }
        return insets
    }

    override fun accept(t: Any) {
        (t as DrmSessionEventListener.EventDispatcher).drmKeysRemoved()
    }

    override fun getScore(codecInfo: Any): Int {
        // Codec names starting with "OMX.google" score 1 and all others score 0.
        return if ((codecInfo as androidx.media3.exoplayer.mediacodec.d_2).a.startsWith("OMX.google")) 1 else 0
    }

    override fun a_7(input: Any?): Any? {
        return com.maticoo.sdk.video.exo.extractor.mp4.r_2.a(
            input as com.maticoo.sdk.video.exo.extractor.mp4.x_2
        )
    }

    override fun a(
        fileType: Int,
        numberOfChannels: Int,
        sampleRateHz: Int,
        pcmBytesPerSample: Int,
        encoding: Int
    ): Boolean {
        return com.maticoo.sdk.video.exo.metadata.id3.o_2.b(
            fileType,
            numberOfChannels,
            sampleRateHz,
            pcmBytesPerSample,
            encoding
        )
    }

    override fun invoke(listener: Any) {
        (listener as d2.b_2).javaClass
    }

    override fun b(listener: Any, flags: v1.l_2) {
        (listener as d2.b_2)
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        return Timeline.Window.a(bundle)
    }

    companion object {
        @JvmStatic
        fun charAtSum(first: Int, second: Int, third: Int, scanner: JSONScanner): Char {
            // The three values are summed as Int before indexing, so a large sum wraps around.
            return scanner.charAt(first + second + third)
        }

        @JvmStatic
        fun scaledHash(value: Int, offset: Int, factor: Int): Int {
            // The hash of an Int is the value itself, so (3 + 2) * 4 gives 20. Overflow wraps.
            return (value.hashCode() + offset) * factor
        }

        @JvmStatic
        fun fromEnd(offset: Int, list: ArrayList<*>): Any? {
            // An offset of 1 gives the last element. An offset of 0 or above the size throws.
            return list[list.size - offset]
        }

        @JvmStatic
        fun trimmedSubstring(endTrim: Int, start: Int, text: String): String {
            // With "abcdef", start 1 and endTrim 2, the result is "bcd". It throws if start
            // exceeds length minus endTrim.
            return text.substring(start, text.length - endTrim)
        }

        @JvmStatic
        fun joinWithInts(first: Int, second: Int, prefix: String, middle: String, suffix: String): StringBuilder {
            // With "(", 1, ",", 2 and ")", this builds "(1,2)".
            return StringBuilder(prefix).append(first).append(middle).append(second).append(suffix)
        }

        @JvmStatic
        fun logJoined(prefix: String, suffix: String) {
            DeveloperLog.LogD(StringBuilder(prefix).append(suffix).toString())
        }

        @JvmStatic
        fun sizePlus(value: Int, first: Int, second: Int): Int {
            return zzby.zzw(value) + first + second
        }
    }
}
