/*
 * Handles a failed news load by restoring view model state, with the branch chosen by mode.
 */
package app.news.home

import androidx.lifecycle.viewModelScope
import app.util2.NewsCoroutines
import com.telrenia.android.localnews.model.NewsLiveData
import com.telrenia.android.localnews.model.NewsModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

class NewsRetryCallback(private val mode: Int, private val itemRef: Ref.ObjectRef<NewsModel.FollowMediaItem?>, private val liveData: NewsLiveData, private val viewModel: NewsViewModel) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {

        // In mode 1 the held follow-media item goes back to the top of the list, the missing
        // network is flagged, and FollowNewsUpdate runs again on IO.
        if (mode == 1) {
            val item = itemRef.element
            // The item is added at index 0 of a new copy of the list, and a null item leaves the
            // list unchanged.
            item?.let { liveData.news = ArrayList(liveData.news).apply { add(0, it) } }
            liveData.notifyNoNetwork = true
            viewModel.viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler, block = { FollowNewsUpdate(viewModel, liveData).run() })
        } else {
            // Any other mode empties the list, allows the for-you load again and posts the data
            // with noNetWork set.
            liveData.noNetWork = true
            viewModel.canLoadForYou = true
            liveData.news = ArrayList()
            viewModel.cityNewsLiveData.postValue(liveData)
        }
    }
}
