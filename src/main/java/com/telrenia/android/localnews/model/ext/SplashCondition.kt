package com.telrenia.android.localnews.model.ext

/** The current values of FourMediatorLiveData's four sources; null until a source has emitted. */
data class SplashCondition<F, S, T, B>(
    val first: F?,
    val second: S?,
    val third: T?,
    val fourth: B?,
)
