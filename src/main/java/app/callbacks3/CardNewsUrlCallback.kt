/*
 * Tap handler for card images: when the fragment has news, it opens the image viewer at the tapped
 * position inside the fragment's lifecycle scope; the url is ignored.
 */
package app.callbacks3

import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.ui.home.ko.CardNewsContentFragment
import kotlinx.coroutines.launch

class CardNewsUrlCallback(
    private val fragment: CardNewsContentFragment
) : (Int, String) -> Unit {

    override fun invoke(position: Int, url: String) {
        fragment.news?.let { currentNews ->
            fragment.lifecycleScope.launch {
                fragment.openImageViewer(position, currentCardNews = currentNews)
            }
        }
    }
}
