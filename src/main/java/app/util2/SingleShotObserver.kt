/*
 * Passes only the first value on to the wrapped observer, then removes itself from the LiveData.
 */
package app.util2

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

class SingleShotObserver(val observer: Observer<Any?>, val liveObject: LiveData<Any?>) :
        Observer<Any?> {

    override fun onChanged(value: Any?) {
        observer.onChanged(value)
        liveObject.removeObserver(this)
    }
}
