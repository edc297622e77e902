package ads.video

import ads3.AdManager
import android.app.Activity
import com.facebook.internal.a0_2
import com.telrenia.android.localnews.widget.TaskItemView
import app.event.Dismissible
import kotlin.jvm.internal.Ref

/**
 * Built with an Activity (the TaskItemView constructor) for dismiss; each method casts target and
 * throws if it holds another kind.
 * Left out, as nothing in the tree builds them: the mediation SDK's video-ad listener (target an
 * `ActualAdVideo`, forwarding onAdStatus, onAdPaid, onLoadFailed... to its notify methods; that
 * class and its listener interface exist nowhere here), Lottie's trim-path helper (a list of
 * `animation.PathTrim` applied through `graphics.PathUtils`, which exist nowhere) and a coroutine
 * internals constructor (`is.v_2`, `b2_2`, `c2_2`).
 */
class AdVideoWrapper(@JvmField val target: Any?) : Dismissible {

    /**
     * Only the activity is kept; the view is not stored.
     */
    constructor(view: TaskItemView, activity: Activity) : this(activity)

    override fun dismiss() {
        // Needs the Activity constructor; the placement name passed to showRewardAd is fixed.
        val activity = target as Activity
        val ref = Ref.BooleanRef()
        AdManager.showRewardAd(activity, "TaskCenter_SeeAD", a0_2(activity, ref))
    }
}
