/*
 * Serves window insets for the comment screen, audio candidates for a track picker, a player state
 * event and Play services success callbacks, all from one target object and an integer kind. Each
 * method casts target to the type it expects, and only onSuccess reads kind.
 */
package app.callbacks

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.google.android.gms.cloudmessaging.CloudMessage
import com.google.android.gms.tasks.OnSuccessListener
import com.google.common.collect.ImmutableList
import com.google.firebase.messaging.FirebaseMessaging
import com.telrenia.android.localnews.ui.comment.NewsCommentActivity
import databinding.CommentActivityBinding
import mediautil.ListenerRegistry
import playback.PlaybackSnapshot
import player.MediaTrackGroup
import player.PlayerContract
import trackselection.TrackPicker
import kotlin.math.max

/**
 * One callback object for several listener interfaces. Calls are forwarded to [target];
 * [kind] picks the forwarding where one method serves more than one use.
 */
class TaskCallbackAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : OnSuccessListener<Any?>,
    ListenerRegistry.Event<Any?>,
    TrackPicker.TrackCandidate.Factory<TrackPicker.AudioCandidate>,
    OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val activity = target as NewsCommentActivity
        // 1 = status bars, 8 = IME, 2 = navigation bars
        val top: Int = insets.getInsets(1).top
        (activity.binding as CommentActivityBinding).header.setPadding(0, top, 0, 0)
        val imeBottom: Int = insets.getInsets(8).bottom
        val navigationBottom: Int = insets.getInsets(2).bottom
        val marginParams = view.layoutParams as ViewGroup.MarginLayoutParams
        // The larger inset wins: an 800 px keyboard over a 48 px navigation bar gives 800, and
        // with the keyboard closed (IME 0) it falls back to 48. The cast needs layout params that
        // support margins.
        marginParams.bottomMargin = max(imeBottom, navigationBottom)
        view.layoutParams = marginParams
        // Returned unconsumed, unlike the other insets handlers here, so child views still receive
        // these insets.
        return insets
    }

    override fun create(
        rendererIndex: Int,
        group: MediaTrackGroup,
        formatSupport: IntArray,
    ): ImmutableList<TrackPicker.AudioCandidate> {
        val builder = ImmutableList.builder<TrackPicker.AudioCandidate>()
        // Builds one candidate per track in group order, all sharing the same settings. An empty
        // group yields an empty list without casting target, and formatSupport must hold at least
        // group.length entries.
        for (trackIndex in 0 until group.length) {
            val support = formatSupport[trackIndex]
            val settings = target as TrackPicker.Settings
            builder.add(TrackPicker.AudioCandidate(rendererIndex, group, trackIndex, settings, support))
        }
        return builder.build()
    }

    override fun invoke(o: Any?) {
        (o as PlayerContract.Listener).onPlaybackStateChanged((target as PlaybackSnapshot).playbackState)
    }

    override fun onSuccess(o: Any?) {
        // Kind 0 passes the result to a SuccessHandler; any other kind expects a FirebaseMessaging
        // target and a CloudMessage result.
        when (kind) {
            0 -> {
                val handler = target as SuccessHandler
                handler.invoke(o)
            }

            else -> FirebaseMessaging.j(target as FirebaseMessaging, o as CloudMessage)
        }
    }
}
