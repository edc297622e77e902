// Scrambled names of library members that the splash screens call, pointed at the real ones:
// LottieAnimationView h = playAnimation, c = addAnimatorListener.
package com.telrenia.android.localnews.ui.splash

import android.animation.Animator
import com.airbnb.lottie.LottieAnimationView

internal fun LottieAnimationView.h() = playAnimation()

internal fun LottieAnimationView.c(listener: Animator.AnimatorListener) = addAnimatorListener(listener)
