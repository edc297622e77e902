/*
 * State object for LocationGuideActivity.startAnimations. When resumed, it stores the result, sets
 * the top bit of flags and calls startAnimations again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.news.home

import app.ui.binding.FeedCardBinding
import com.telrenia.android.localnews.ui.home.LocationGuideActivity
import gp.ResultContinuationImpl as ContinuationImpl

class StartAnimationsContinuation(val activity: LocationGuideActivity, completion: ContinuationImpl?) :
    ContinuationImpl(completion) {
    var guide: LocationGuideActivity? = null
    var locationHelper: FeedCardBinding? = null
    var animationSet: androidx.viewbinding.ViewBinding? = null

    var result: Any? = null
    var flags: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Int.MIN_VALUE adds only the sign bit to flags.
        flags = flags or Int.MIN_VALUE
        return activity.startAnimations(this)
    }
}
