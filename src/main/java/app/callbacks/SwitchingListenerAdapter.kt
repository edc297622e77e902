/*
 * Adapts ten callback interfaces from Play services tasks, Crashlytics, ExoPlayer, the app's
 * extractor and player packages, AndroidX and Maticoo onto one target object and an integer kind.
 * Each callback casts target, and any argument, to the type it needs, then forwards the call or
 * reads a value from it. Kind is read only by timeUsToTargetTime, which serves both seek converter
 * interfaces, and by a. The window-insets handler works like the one in
 * ConfigurableListenerAdapter, but against a PageBinding.
 */
package app.callbacks

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.exoplayer2.extractor.BinarySearchSeeker
import com.google.android.exoplayer2.extractor.FlacStreamMetadata
import com.google.android.exoplayer2.offline.ProgressiveDownloader
import com.google.android.exoplayer2.upstream.cache.CacheWriter
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.maticoo.sdk.utils.ThreadSwitcher
import com.maticoo.sdk.video.exo.A
import com.maticoo.sdk.video.exo.A0
import com.maticoo.sdk.video.exo.extractor.mp4.o_2
import com.maticoo.sdk.video.exo.extractor.mp4.x_2
import com.maticoo.sdk.video.exo.util.q_2
import com.maticoo.sdk.video.exo.v0_2
import com.maticoo.sdk.video.view.ExoVideoAdView
import databinding.PageBinding
import extractor.BinarySeeker
import extractor.FlacStreamInfo
import mediautil.ListenerRegistry
import mediautil.MediaUtils
import playback.PlaybackSnapshot
import player.PlayerContract

/**
 * One callback object for several listener interfaces. Calls are forwarded to [target];
 * [kind] picks the forwarding where one method serves more than one use.
 */
class SwitchingListenerAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : OnSuccessListener<Any?>,
    ListenerRegistry.Event<Any?>,
    BinarySearchSeeker.SeekTimestampConverter,
    CacheWriter.ProgressListener,
    Continuation<Any?, Any?>,
    ThreadSwitcher.Supplier<Any?>,
    q_2<Any?>,
    com.maticoo.sdk.video.guava.T<Any?, Any?>,
    OnApplyWindowInsetsListener,
    BinarySeeker.TimestampConverter {

    override fun a_7(o: Any?): Any? {
        return (target as o_2).a(o as x_2)
    }

    override fun get(): Any? {
        // Reads cachePercent on each get, so the supplier reports the view's current value rather
        // than one captured at construction.
        return (target as ExoVideoAdView).cachePercent
    }

    override fun invoke(o: Any?) {
        val listener = o as PlayerContract.Listener
        val snapshot = target as PlaybackSnapshot
        // The snapshot target is fixed at construction, so every listener in the registry gets the
        // same playWhenReady and playbackState pair.
        listener.onPlayerStateChanged(snapshot.playWhenReady, snapshot.playbackState)
    }

    override fun onProgress(requestLength: Long, bytesCached: Long, newBytesCached: Long) {
        ProgressiveDownloader.a(target as ProgressiveDownloader, requestLength, bytesCached, newBytesCached)
    }

    override fun onSuccess(o: Any?) {
        // The task result may be null and is handed on unchanged.
        val callback = target as SuccessCallback
        callback.invoke(o)
    }

    override fun then(task: Task<Any?>): Any? {
        return SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
    }

    override fun timeUsToTargetTime(timeUs: Long): Long {
        // Kind 2 asks FlacStreamMetadata for the sample number; any other kind computes it from a
        // FlacStreamInfo target.
        return when (kind) {
            2 -> (target as FlacStreamMetadata).getSampleNumber(timeUs)
            else -> {
                val streamInfo = target as FlacStreamInfo
                // Multiplying before dividing keeps integer precision: 2,500,000 us at 44,100 Hz
                // gives 110,250. A result past the end is clamped to totalSamples - 1, so
                // 10,000,000 us with 200,000 samples gives 199,999.
                MediaUtils.constrain(timeUs * streamInfo.sampleRate / 1000000L, 0L, streamInfo.totalSamples - 1L)
            }
        }
    }

    override fun a(o: Any?) {
        // Kind 6 forwards to A.e; every other kind goes to the analytics e_2.d call, so a kind
        // that doesn't match its target fails with ClassCastException.
        when (kind) {
            6 -> A.e(target as v0_2, o as A0)
            else -> com.maticoo.sdk.video.exo.analytics.e_2.d(
                target as com.maticoo.sdk.video.exo.analytics.a_2,
                o as com.maticoo.sdk.video.exo.analytics.c_2,
            )
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val binding = target as PageBinding
        try {
            // 1 = status bars, 2 = navigation bars
            val top: Int = insets.getInsets(1).top
            val bottom: Int = insets.getInsets(2).bottom
            val root = binding.root
            root.setPadding(0, top, 0, bottom)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
        return WindowInsetsCompat.CONSUMED
    }
}
