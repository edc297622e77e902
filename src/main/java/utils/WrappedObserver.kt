package utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

// GUESS: the tree holds no body for this; only its call site
class WrappedObserver<T>(
    private val observer: Observer<in T>,
    private val liveData: LiveData<T>
) : Observer<T> {
    override fun onChanged(value: T) {
        observer.onChanged(value)
    }
}
