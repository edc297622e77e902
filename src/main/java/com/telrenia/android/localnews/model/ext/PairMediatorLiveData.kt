/*
 * Emits a Pair of the two sources' latest values each time either one changes. A source that has
 * not yet emitted contributes null.
 */
package com.telrenia.android.localnews.model.ext

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class PairMediatorLiveData<F, S>(
    firstLiveData: LiveData<F>,
    secondLiveData: LiveData<S>
) : MediatorLiveData<Pair<F?, S?>>() {

    init {
        addSource(firstLiveData) {
            value = Pair(it, secondLiveData.value)
        }
        addSource(secondLiveData) {
            value = Pair(firstLiveData.value, it)
        }
    }
}
