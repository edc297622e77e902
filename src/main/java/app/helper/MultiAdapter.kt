package app.helper

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.View

import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.extractor.mp4.Track
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.maticoo.sdk.video.exo.d0_2
import com.maticoo.sdk.video.exo.drm.x_2
import com.maticoo.sdk.video.exo.extractor.ts.N
import com.maticoo.sdk.video.exo.extractor.v_2
import com.vungle.ads.internal.ui.AdActivity

import java.lang.reflect.Constructor

import kotlin.jvm.internal.Intrinsics

import app.analytics.PlaybackAnalyticsListener
import app.decoder.DecoderStats
import app.extractor.ExtractorsProvider
import app.extractor.MediaExtractor
import app.functions.Functions
import app.fensatix.CrashGuard
import app.insets.InsetsListener
import app.insets.InsetsSnapshot
import app.metadata.Id3FrameFilter
import app.player.ListenerList
import app.source.LoadInfo
import app.timing.TimedEntry
import app.tracking.AutoTracker
import app.transport.PayloadTransformer
import app.util.Dimensions

class MultiAdapter(@JvmField val kit: Int) : com.facebook.internal.p_2.a_2, Id3FrameFilter, CacheKeyFactory,
    PayloadTransformer, Continuation<Any?, Any?>, InsetsListener, ListenerList.Event, com.maticoo.sdk.video.exo.k_2,
    Functions.Mapper, x_2, TextInputLayout.e_2, ExtractorsProvider.ExtensionHolder.ConstructorSource, v_2 {

    constructor(eventTiming: PlaybackAnalyticsListener.EventTiming?, format: androidx.media3.common.a_2?, stats: DecoderStats?) : this(11)

    constructor(eventTiming: PlaybackAnalyticsListener.EventTiming?, info: androidx.media3.common.b_2?) : this(12)

    constructor(eventTiming: PlaybackAnalyticsListener.EventTiming?, loadInfo: LoadInfo?, value: Int) : this(10)

    companion object {
        @JvmStatic
        fun isReportedKind(kind: Int): Boolean {
            if (kind != 1 && kind != 2 && kind != 3) {
                if (kind != 4) {
                    if (kind != 5) {
                        throw NullPointerException()
                    }
                    return true
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun getDimension(context: Context?, dimensionId: Int, caller: String): Float {
            Intrinsics.checkNotNullExpressionValue(context, caller)
            return Dimensions.toPx(dimensionId)
        }

        @JvmStatic
        fun spannableOf(value: String?, expression: String, text: String?): SpannableString {
            Intrinsics.checkNotNullExpressionValue(value, expression)
            return SpannableString(text)
        }

        @JvmStatic
        fun fromEnd(index: Int, list: List<*>): Any? = list[list.size - index]

        @JvmStatic
        fun joinWithNumber(number: Int, prefix: String?, middle: String?): String = prefix + middle + number

        @JvmStatic
        fun appendNumberAndChar(builder: StringBuilder, number: Int, c: Char): String {
            builder.append(number)
            builder.append(c)
            return builder.toString()
        }

        @JvmStatic
        fun replaceWithNumber(builder: StringBuilder, number: Int, text: String, pattern: String): String {
            builder.append(number)
            return text.replace(Regex(pattern), builder.toString())
        }

        @JvmStatic
        fun numberBuilder(prefix: String?, number: Long, suffix: String?): StringBuilder =
            StringBuilder(prefix).append(number).append(suffix)

        @JvmStatic
        fun appendAndLog(level: Int, code: Int, text: String?, tag: String?, builder: StringBuilder) {
            builder.append(text)
            sg.bigo.ads.common.t.a_2.a(level, code, tag, builder.toString())
        }
    }

    override fun a(bundle: Bundle?) = d0_2.a(bundle)

    override fun apply(tokenValue: Any?): Any? {
        when (kit) {
            5 -> return Mp4Extractor.a(tokenValue as Track?)
            7 -> return DataTransportCrashlyticsReportSender.a(tokenValue as CrashlyticsReport?)
            else -> {
                val time = (tokenValue as TimedEntry).time
                return if (time == -9223372036854775807L) 0L else time
            }
        }
    }

    override fun buildCacheKey(dataSpec: DataSpec) = CacheKeyFactory.b(dataSpec)

    @Throws(ClassNotFoundException::class, NoSuchMethodException::class)
    override fun getMidiExtractorConstructor(): Constructor<*> {
        return Class.forName("androidx.media3.decoder.midi.MidiExtractor")
                .asSubclass(MediaExtractor::class.java)
                .getConstructor()
    }

    override fun d(enabled: Boolean) {
        if (enabled) {
            val tracker = AutoTracker.instance
            if (!CrashGuard.isCrashing(AutoTracker::class.java)) {
                try {
                    AutoTracker.enabled = true
                    AutoTracker.instance.start()
                } catch (e: Throwable) {
                    CrashGuard.handle(AutoTracker::class.java, e)
                }
            }
        }
    }

    override fun evaluate(version: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || version == 2)) ||
               (id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || version == 2))
    }

    override fun invoke(o_: Any?) {
        val kit = this.kit
        val listener = o_ as PlaybackAnalyticsListener
        when (kit) {
            10 -> listener.javaClass
            11 -> listener.javaClass
            else -> listener.javaClass
        }
    }

    override fun then(fcmResult: Task<Any?>) = FcmBroadcastProcessor.d(fcmResult)

    override fun a_7() {
        x_2.b()
    }

    override fun a() = N.b()

    override fun applyWindowInsets(view: View, e: InsetsSnapshot) = AdActivity.a(view, e)
}
