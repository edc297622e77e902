package app.media

import androidx.lifecycle.MutableLiveData
import app.news.home.FollowViewModel
import com.telrenia.android.localnews.model.NewsMediaV2

class MediaDetailViewModel : FollowViewModel() {
    /**
     * Fed by MediaInfoLoader; it can receive null when the response has no mediaInfo.
     */
    val mediaLiveData = MutableLiveData<NewsMediaV2>()
}
