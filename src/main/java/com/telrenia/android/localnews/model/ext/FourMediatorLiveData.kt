/*
 * Combines four LiveData sources into one SplashCondition stream. Whenever any source emits, the
 * mediator publishes a new SplashCondition with that fresh value in its slot. The other three
 * slots take those sources' current values, which are null for any source not yet set. Following
 * MediatorLiveData rules, the sources are observed only while the mediator itself has active
 * observers. The companion functions build the same four-slot value from outside, casting the
 * mediator to Any? type arguments so that callers holding wildcard types can push a change.
 */
package com.telrenia.android.localnews.model.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class FourMediatorLiveData<F, S, T, B>(
    firstLiveData: LiveData<F>,
    secondLiveData: LiveData<S>,
    thirdLiveData: LiveData<T>,
    fourthLiveData: LiveData<B>
) : MediatorLiveData<SplashCondition<F, S, T, B>>() {

    init {
        // Each emission from any source yields one new SplashCondition. Four sources updating in
        // turn therefore produce four emissions, and the early ones carry older or null values in
        // the slots not yet updated.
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

    /** One source's change: the new value in its slot, the other three sources' current values. */
    @Suppress("UNCHECKED_CAST")
    companion object {
        /**
         * Erased generics let this cast succeed for any mediator, so the value's type is not
         * checked against the slot here.
         */
        @JvmStatic
        fun onFirstChanged(mediator: FourMediatorLiveData<*, *, *, *>, second: LiveData<*>, third: LiveData<*>, fourth: LiveData<*>, value: Any?) {
            (mediator as FourMediatorLiveData<Any?, Any?, Any?, Any?>).value =
                SplashCondition(value, second.value, third.value, fourth.value)
        }

        @JvmStatic
        fun onSecondChanged(mediator: FourMediatorLiveData<*, *, *, *>, first: LiveData<*>, third: LiveData<*>, fourth: LiveData<*>, value: Any?) {
            (mediator as FourMediatorLiveData<Any?, Any?, Any?, Any?>).value =
                SplashCondition(first.value, value, third.value, fourth.value)
        }

        @JvmStatic
        fun onThirdChanged(mediator: FourMediatorLiveData<*, *, *, *>, first: LiveData<*>, second: LiveData<*>, fourth: LiveData<*>, value: Any?) {
            (mediator as FourMediatorLiveData<Any?, Any?, Any?, Any?>).value =
                SplashCondition(first.value, second.value, value, fourth.value)
        }

        @JvmStatic
        fun onFourthChanged(mediator: FourMediatorLiveData<*, *, *, *>, first: LiveData<*>, second: LiveData<*>, third: LiveData<*>, value: Any?) {
            (mediator as FourMediatorLiveData<Any?, Any?, Any?, Any?>).value =
                SplashCondition(first.value, second.value, third.value, value)
        }
    }
}
