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
}
