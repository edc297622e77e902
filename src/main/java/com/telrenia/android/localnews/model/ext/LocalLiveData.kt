/*
 * Merges three LiveData sources into a Triple that is republished whenever any source emits. The
 * emitting source's new value goes in its position, and the other two are read from their current
 * values, which are null if unset. The companion function applies a first-source change from code
 * that holds only wildcard-typed references.
 */
package com.telrenia.android.localnews.model.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class LocalLiveData<F, S, T>(
    firstLiveData: LiveData<F>,
    secondLiveData: LiveData<S>,
    thirdLiveData: LiveData<T>
) : MediatorLiveData<Triple<F?, S?, T?>>() {

    init {
        addSource(firstLiveData) {
            value = Triple(
                it,
                secondLiveData.value,
                thirdLiveData.value
            )
        }
        addSource(secondLiveData) {
            value = Triple(
                firstLiveData.value,
                it,
                thirdLiveData.value
            )
        }
        addSource(thirdLiveData) {
            value = Triple(
                firstLiveData.value,
                secondLiveData.value,
                it
            )
        }
    }

    /** The first source's change: the new value in its slot, the other two sources' current values. */
    @Suppress("UNCHECKED_CAST")
    companion object {
        /**
         * Only the first slot has a helper; changes to the second or third source go through the
         * addSource callbacks in init.
         */
        @JvmStatic
        fun onFirstChanged(mediator: LocalLiveData<*, *, *>, second: LiveData<*>, third: LiveData<*>, value: Any?) {
            (mediator as LocalLiveData<Any?, Any?, Any?>).value = Triple(value, second.value, third.value)
        }
    }
}
