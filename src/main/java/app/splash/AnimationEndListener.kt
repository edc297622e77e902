package app.splash

import android.animation.Animator
import android.view.animation.AnimationUtils
import app.resource.AnimResources
import app.util2.NewsCoroutines
import app.ui.binding.GuideLocationBinding
import com.telrenia.android.localnews.ui.splash.NewGuideLocationActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

class AnimationEndListener(
    val changedRef: Ref.BooleanRef,
    val activity: NewGuideLocationActivity
) : Animator.AnimatorListener {
    override fun onAnimationCancel(animation: Animator) {}
    override fun onAnimationRepeat(animation: Animator) {}
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // changedRef is shared. Clearing it makes the hint reveal happen only once.
        if (changedRef.element) {
            changedRef.element = false
            val hintView = (activity.binding as GuideLocationBinding).hintView
            // Alpha 0 means the hint is still hidden. A visible hint is not scaled again.
            if (hintView.alpha == 0.0f) {
                hintView.alpha = 1.0f
                val animResId = AnimResources.scale_anim
                hintView.startAnimation(AnimationUtils.loadAnimation(activity, animResId))
            }
        }
        // Runs on every end, whether or not the hint was revealed.
        // The launched job is the activity's rippleLottieJob (the compiler named its coroutine
        // RepliesListModel): the ripple starts 800 ms later.
        NewsCoroutines.mainScope.launch {
            activity.rippleLottieJob()
        }
    }
}
