package app.media

import androidx.lifecycle.MutableLiveData
import app.news.home.FollowViewModel
import com.telrenia.android.localnews.model.NewsMediaV2

class MediaDetailViewModel : FollowViewModel() {
    /**
     * Fed by MediaInfoLoader; it can receive null when the response has no mediaInfo.
     */
    val mediaLiveData = MutableLiveData<NewsMediaV2>()

    /**
     * Observed by MediaHomeActivity, which closes on a null value. GUESS: nothing in the tree posts
     * it, so it stays unset.
     */
    val detailLiveData = MutableLiveData<NewsMediaV2?>()

    /** Loads the media's profile into mediaLiveData (MediaInfoLoader). */
    suspend fun loadMediaInfo(mediaId: Int) {
        MediaInfoLoader(this, mediaId).load()
    }
}
