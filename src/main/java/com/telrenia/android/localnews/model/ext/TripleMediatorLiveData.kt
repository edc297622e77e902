package com.telrenia.android.localnews.model.ext

import kotlin.Triple
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Any source change re-emits all three current values; a source that has no value yet contributes
 * null.
 */
class TripleMediatorLiveData<F, S, T>(
    firstLiveData: LiveData<F>, secondLiveData: LiveData<S>, thirdLiveData: LiveData<T>
) : MediatorLiveData<Triple<F?, S?, T?>>() {
    init {
        addSource(firstLiveData) {
            value = Triple(it, secondLiveData.value, thirdLiveData.value)
        }
        addSource(secondLiveData) {
            value = Triple(firstLiveData.value, it, thirdLiveData.value)
        }
        addSource(thirdLiveData) {
            value = Triple(firstLiveData.value, secondLiveData.value, it)
        }
    }

    // GUESS: the tree holds no body for this; only its call site (MediatorFunction kind 0), after
    // FourMediatorLiveData's own: the third source's new value with the other two current values.
    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        // Returns Unit as an object: its Java caller hands the result on as a Function1's.
        fun onThirdChanged(mediator: TripleMediatorLiveData<*, *, *>, first: LiveData<*>, second: LiveData<*>, value: Any?): Any {
            (mediator as TripleMediatorLiveData<Any?, Any?, Any?>).value = Triple(first.value, second.value, value)
            return Unit
        }
    }
}
