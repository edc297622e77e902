package app.news.listener

import ads3.NativeAdCallback
import app.callbacks2.ElectionViewHolder
import com.telrenia.android.localnews.core.push.task.PushNotifyTask
import com.telrenia.android.localnews.model.PushConfig
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import com.telrenia.android.localnews.ui.news.detail.NewsLinkActivity
import com.jalvator.ads.optAdApi.bean.OptAdInfo
import kotlin.jvm.internal.Ref

// One class serves several callbacks; what data and fragment2 hold depends on the constructor used.
open class NewsAdCallback : NativeAdCallback {
    /**
     * Holds a FrameInfo, a Ref.BooleanRef or a PushConfig, depending on the constructor; each
     * method casts it to the type it expects.
     */
    val data: Any
    val fragment2: Any?

    constructor() {
        data = FrameInfo<Any?>()
        fragment2 = null
    }

    constructor(value: ElectionViewHolder?) {
        data = FrameInfo<Any?>()
        fragment2 = value
    }

    /**
     * For the ad state callbacks: shown makes onAdStateChanged act once, and fragment receives the
     * autoPlayFlag reset.
     */
    constructor(shown: Ref.BooleanRef, fragment: BaseNewsContentFragment) {
        data = shown
        fragment2 = fragment
    }

    constructor(config: PushConfig, type: Int, task: PushNotifyTask) {
        data = config
        fragment2 = task
    }

    /**
     * Only valid after the PushConfig constructor; any other constructor makes these casts throw.
     */
    open fun dispatchPush() {
        (data as PushConfig).pushType
        PushNotifyTask.runTask(fragment2 as PushNotifyTask)
    }

    open fun getValue(info: FrameInfo<*>): Any? {
        return fragment2 as ElectionViewHolder?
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
        val info = data as FrameInfo<Any?>
        info.startFrame = startFrame
        info.endFrame = endFrame
        info.startValue = startValue
        info.endValue = endValue
        info.linearProgress = linearProgress
        info.interpolatedProgress = interpolatedProgress
        info.overallProgress = overallProgress
        return getValue(info)
    }

    /**
     * Only valid after the BooleanRef constructor, which stores the fragment.
     */
    override fun onAdShow(optAdInfo: OptAdInfo?) {
        (fragment2 as BaseNewsContentFragment).autoPlayFlag = 0
    }

    override fun onAdPrepare() {}

    override fun onAdClick(d: Double, i: Int) {}

    override fun onAdReward(optAdInfo: OptAdInfo?, j: Int) {}

    override fun onAdStateChanged(isReplay: Boolean) {
        val shown = data as Ref.BooleanRef
        if (shown.element) {
            return
        }
        // A replay never opens the link page. A missing news item or a detached activity also
        // skips it quietly.
        if (!isReplay) {
            val fragment = fragment2 as BaseNewsContentFragment
            val news = fragment.news
            if (news != null) {
                val context = fragment.activity
                if (context != null) {
                    val intent = NewsLinkActivity.createNewsIntent(
                        context, news, false
                    )
                    fragment.intentLauncher.launch(intent)
                }
            }
        }
        // Set on every path, so later state changes return early even when nothing was launched.
        shown.element = true
    }
}
