package video

import ads.id.AdIdManager
import com.telrenia.android.localnews.ui.home.video.HomeVideoFragment

/**
 * Queued by the video tab while the advertising id is being read: once the ids arrive, it runs
 * the tab's network load again, which then finds the id and requests the list with the stored
 * token.
 */
class VideoIdCallback(private val fragment: HomeVideoFragment, private val token: String) : AdIdManager.IdCallback2 {
    override fun onIds(ids: AdIdManager.IdPair) {
        // A fragment that has left its activity loads nothing.
        if (fragment.isAdded) {
            fragment.loadNetworkData()
        }
    }
}
