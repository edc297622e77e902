package com.telrenia.android.localnews.model.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Emits a new SplashCondition whenever any of the four sources changes. The other three slots take
 * those sources' current values, which are null until each has emitted.
 */
class FourMediatorLiveData<F, S, T, B>(
    firstLiveData: LiveData<F>,
    secondLiveData: LiveData<S>,
    thirdLiveData: LiveData<T>,
    fourthLiveData: LiveData<B>
) : MediatorLiveData<SplashCondition<F, S, T, B>>() {

    init {
        // MediatorLiveData observes its sources only while it has an active observer, so no
        // combined value appears before then.
        addSource(firstLiveData) {
            value = SplashCondition(
                it,
                secondLiveData.value,
                thirdLiveData.value,
                fourthLiveData.value
            )
        }
        addSource(secondLiveData) {
            value = SplashCondition(
                firstLiveData.value,
                it,
                thirdLiveData.value,
                fourthLiveData.value
            )
        }
        addSource(thirdLiveData) {
            value = SplashCondition(
                firstLiveData.value,
                secondLiveData.value,
                it,
                fourthLiveData.value
            )
        }
        addSource(fourthLiveData) {
            value = SplashCondition(
                firstLiveData.value,
                secondLiveData.value,
                thirdLiveData.value,
                it
            )
        }
    }
}
