/*
 * Holds the normal search tags as LiveData, whose value stays null until a list is set or posted.
 */
package app.settings2

import adapter.SearchTag
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ItemListViewModel : ViewModel() {
    val items = MutableLiveData<List<SearchTag.NormalTag>>()
}
