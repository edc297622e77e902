package app.news.listener

import ads3.NativeAdCallback
import app.callbacks2.ElectionViewHolder
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import com.airbnb.lottie.value.LottieFrameInfo as FrameInfo
import kotlin.jvm.internal.Ref

// One class serves several callbacks; what state and owner hold depends on the constructor used.
open class NewsAdCallback : NativeAdCallback {
    /**
     * Holds a FrameInfo, a Ref.BooleanRef or a PushConfig, depending on the constructor; each
     * method casts it to the type it expects.
     */
    val state: Any
    val owner: Any?

    constructor() {
        state = FrameInfo<Any?>()
        owner = null
    }

    constructor(value: ElectionViewHolder?) {
        state = FrameInfo<Any?>()
        owner = value
    }

    /**
     * For the ad state callbacks: shown makes onAdStateChanged act once, and fragment receives the
     * pendingAction reset.
     */
    constructor(shown: Ref.BooleanRef, fragment: BaseNewsContentFragment<*>) {
        state = shown
        owner = fragment
    }

    constructor(config: PushConfig, type: Int, task: PushNotifyTask) {
        state = config
        owner = task
    }

    /**
     * Called when no cached push news is left to show: the task is released, so the queued
     * requests go on. Only valid after the PushConfig constructor; any other constructor makes
     * these casts throw.
     */
    open fun handlePushTask() {
        (state as PushConfig).pushType
        PushNotifyTask.drainPending(owner as PushNotifyTask)
    }

    open fun getValue(info: FrameInfo<*>): Any? {
        return owner as ElectionViewHolder?
    }

    @Suppress("UNCHECKED_CAST")
    open fun resolveValue(
        startFrame: Float,
        endFrame: Float,
        startValue: Any?,
        endValue: Any?,
        linearProgress: Float,
        interpolatedProgress: Float,
        overallProgress: Float
    ): Any? {
        // Only valid after the no-arg or ElectionViewHolder constructors, because only they store
        // a FrameInfo. The same instance is overwritten on every call.
        val info = state as FrameInfo<Any?>
        info.set(
            startFrame, endFrame, startValue, endValue, linearProgress, interpolatedProgress,
            overallProgress
        )
        return getValue(info)
    }

    /**
     * Only valid after the BooleanRef constructor, which stores the fragment.
     */
    override fun onAdShow(optAdInfo: OptAdInfo?) {
        // GUESS: the fragment's ad-state int that ContentAdListener.onAdShow also sets (pendingAction).
        (owner as BaseNewsContentFragment<*>).pendingAction = 0
    }

    override fun onAdPrepare() {}

    override fun onAdClick(d: Double, i: Int) {}

    override fun onAdReward(optAdInfo: OptAdInfo?, j: Int) {}

    override fun onAdStateChanged(isReplay: Boolean) {
        val shown = state as Ref.BooleanRef
        if (shown.element) {
            return
        }
        // A replay never opens the link page. A missing news item or a detached activity also
        // skips it quietly.
        if (!isReplay) {
            val fragment = owner as BaseNewsContentFragment<*>
            val news = fragment.news
            if (news != null) {
                val context = fragment.activity
                if (context != null) {
                    val intent = NewsLinkActivity.createNewsIntent(
                        context, news, false
                    )
                    fragment.mActivityResultLauncher2.launch(intent)
                }
            }
        }
        // Set on every path, so later state changes return early even when nothing was launched.
        shown.element = true
    }
}
