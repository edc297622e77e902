/*
 * Click callback for list items: a NewsMediaV2 item opens MediaHomeActivity for its mediaId from
 * the fragment's activity, passing false; any other item type is ignored.
 */
package discovery

import android.view.View
import com.telrenia.android.localnews.model.NewsMediaV2
import com.telrenia.android.localnews.ui.news.media.MediaHomeActivity
import com.telrenia.android.localnews.ui.settings.discovery.MediaFragment

class MediaClickHandler(val fragment: MediaFragment) : (View, Any) -> Unit {
    override fun invoke(view: View, bean: Any) {
        if (bean is NewsMediaV2) {
            MediaHomeActivity.Launcher.start(
                fragment.requireActivity(),
                bean.mediaId,
                false
            )
        }
    }
}
