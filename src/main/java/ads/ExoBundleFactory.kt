/*
 * Pairs an integer kind with three ExoPlayer callback roles and a set of stateless static helpers.
 * The kind is fixed at construction: the primary constructor takes it directly, and the secondary
 * constructors set it to 10, 11 or 12 depending on the overload, keeping none of their arguments.
 * fromBundle reads kind to choose which ExoPlayer creator rebuilds a Bundle. The companion helpers
 * do integer scaling, Base64 encoding, string assembly, color map writes and debug logging without
 * shared state.
 */
package ads

import android.graphics.Color
import android.os.Bundle
import android.util.Base64

import androidx.media3.exoplayer.audio.AudioSink

import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.anythink.expressad.atsignalcommon.windvane.h_2
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.Player
import com.maticoo.sdk.video.exo.k_2
import com.maticoo.sdk.video.exo.l_2
import com.jalvator.ads.admanager.log.AdLog

import com.google.android.exoplayer2.util.ListenerSet

import java.nio.charset.Charset
import java.util.HashMap

import kotlin.jvm.internal.ReflectionFactory

class ExoBundleFactory(@JvmField val kind: Int) : k_2, Bundleable.Creator<Bundleable>, ListenerSet.Event<Any> {
    companion object {
        @JvmStatic
        fun scaleWithOffset(value: Int, multiplier: Int, divisor: Int, offset: Int): Int {
            // Integer division truncates toward zero before the offset is added, and the product
            // can overflow Int; for example 7, 3, 2, 1 gives 21 / 2 = 10, then 11. A zero divisor
            // throws ArithmeticException.
            return ((value * multiplier) / divisor) + offset
        }

        @JvmStatic
        fun scaleWithFloor(value: Int, multiplier: Int, divisor: Int, offset: Int, floor: Int): Int {
            // The floor is only a lower bound applied after scaling and offset: 1, 3, 4, 0 with
            // floor 5 yields 0, raised to 5, while 8, 3, 4, 0 yields 6 unchanged.
            return maxOf((value * multiplier) / divisor + offset, floor)
        }

        @JvmStatic
        fun encodeBase64(flags: Int, text: String): String {
            // Bytes come from the platform default charset, so non-ASCII text may encode
            // differently across devices; flags are android.util.Base64 flags such as NO_WRAP.
            val encodeToString = Base64.encodeToString(text.toByteArray(Charset.defaultCharset()), flags)
            h_2.a()
            return encodeToString
        }

        @JvmStatic
        fun concatFive(first: String, second: String?, third: String?, fourth: String?, fifth: String?): String {
            return StringBuilder(first).append(second).append(third).append(fourth).append(fifth).toString()
        }

        @JvmStatic
        fun concatWithBuilder(prefix: String, builder: StringBuilder?): String {
            return StringBuilder(prefix).append(builder).toString()
        }

        @JvmStatic
        fun appendClassName(reflection: ReflectionFactory, clazz: Class<*>, builder: StringBuilder): String {
            // Appends the Kotlin class's string form to the caller's builder, which stays changed,
            // and returns its whole contents rather than just the added part.
            builder.append(reflection.getOrCreateKotlinClass(clazz))
            return builder.toString()
        }

        @JvmStatic
        fun buildFiveParts(number: Int, first: String, second: String?, third: String?, last: String?): StringBuilder {
            // The number goes fourth, after third and before last: 3 with a, b, c, d gives abc3d.
            return StringBuilder(first).append(second).append(third).append(number).append(last)
        }

        @JvmStatic
        fun buildLongParts(number: Long, first: String, separator: String?, count: Int): StringBuilder {
            return StringBuilder(first).append(number).append(separator).append(count)
        }

        @JvmStatic
        fun putColor(red: Int, green: Int, blue: Int, map: HashMap<String, Int>, key: String) {
            // Color.rgb packs the channels with full alpha; an existing entry for the key is
            // replaced.
            map.put(key, Color.rgb(red, green, blue))
        }

        @JvmStatic
        fun appendLongAndText(builder: StringBuilder, prefix: String?, value: Long, suffix: String?) {
            builder.append(prefix)
            builder.append(value)
            builder.append(suffix)
        }

        @JvmStatic
        fun logAppend(builder: StringBuilder, text: String?, tag: String) {
            builder.append(text)
            AdLog.d(tag, builder.toString())
        }
    }

    constructor(owner: AnalyticsListener.EventTime, index: Int): this(11)

    constructor(owner: AnalyticsListener.EventTime, flag: Boolean): this(10)

    constructor(owner: AnalyticsListener.EventTime, audioSink: AudioSink.AudioTrackConfig): this(12)


    override fun invoke(o: Any) {
        // Throws ClassCastException if o is not an AnalyticsListener.
        val listener = o as AnalyticsListener
        when {
            kind == 10 -> {
                listener.javaClass
            }
            kind == 11 -> {
                listener.javaClass
            }
            else -> { listener.javaClass }
        }
    }

    override fun a(bundle: Bundle): l_2 {
        return com.maticoo.sdk.video.exo.source.ads.b_2.a(bundle)
    }

    override fun fromBundle(bundle: Bundle): Bundleable {
        return when {
            // Only kind 7 yields an ExoPlaybackException; every other kind, including the 10, 11
            // and 12 set by the secondary constructors, rebuilds a Player.PositionInfo.
            kind == 7 -> {
                ExoPlaybackException.CREATOR.fromBundle(bundle)
            }
            else -> {
                Player.PositionInfo.CREATOR.fromBundle(bundle)
            }
        }
    }
}
