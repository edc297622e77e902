/*
 * Holds two observable flags, loading and refreshing, both starting false.
 */
package app.news.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ToggleViewModel : ViewModel() {
    val loading = MutableLiveData(false)
    val refreshing = MutableLiveData(false)
}
