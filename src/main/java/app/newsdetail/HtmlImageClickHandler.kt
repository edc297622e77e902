/*
 * Opens the image viewer for image clicks in rendered news HTML. Type 0 ignores its input. Any
 * other type takes an HtmlImageClickEvent, copies its image URLs onto the fragment's current news,
 * and starts the viewer at the clicked index.
 */
package app.newsdetail

import com.telrenia.android.localnews.core.eventbus.HtmlImageClickEvent
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity

class HtmlImageClickHandler(
    private val fragment: BaseNewsContentFragment<*>,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // The loaded news needs no handling here.
            }
            else -> {
                val event = value as HtmlImageClickEvent
                val news = fragment.news
                // An event whose newsId differs from the loaded news, or that arrives before any
                // news is set, is ignored. A detached fragment with no activity gets its image
                // list updated but opens no viewer.
                if (news != null && event.newsId == news.newsId) {
                    news.imageContents = ArrayList(event.imageUrls)
                    val activity = fragment.activity
                    if (activity != null) {
                        ImageViewerActivity.start(activity, event.index, news, false)
                    }
                }
            }
        }
    }
}
