package app.dispatch

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.util2.DetailCoverFailLoader
import app.util2.loadCoverImage
import callback2.ClickCallback
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import com.telrenia.android.localnews.ui.BaseBindingFragment
import com.telrenia.android.localnews.ui.home.news.HeadlinesFragment
import com.telrenia.android.localnews.ui.news.detail.BaseNewsContentFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.isActive
import app.news.view.ClickEventType

/**
 * Loads the cached cover image of a news row when its view asks for it.
 *   mode 0: HeadlinesFragment feed.
 *   other modes: BaseNewsContentFragment; the news shown in the detail page takes a separate path.
 */
class CacheImageBinder(
    private val fragment: BaseBindingFragment<*>,
    private val mode: Int
) : ClickCallback<View, Any, ClickEventType, Unit> {

	override fun invoke(view: View, data: Any, eventType: ClickEventType) {
		when (mode) {
			0 -> {
				// Events other than LOAD_CACHE_IMAGE, data that is not News and other view types
				// are ignored.
				if (eventType == ClickEventType.LOAD_CACHE_IMAGE && data is News && view is ShapeableImageView) {
					// Mode 0 requires a HeadlinesFragment; any other fragment type throws
					// ClassCastException here.
					view.loadCoverImage((fragment as HeadlinesFragment).lifecycleScope, data)
				}
			}
			else -> {
				if (eventType == ClickEventType.LOAD_CACHE_IMAGE && data is News && view is ShapeableImageView) {
					val detail = fragment as BaseNewsContentFragment<*>
					val currentNews = detail.news
					// Only the news the detail page is showing goes through DetailCoverFailLoader.
					// Other rows, and a page with no news yet, use loadCoverImage.
					if (currentNews != null && data.newsId == currentNews.newsId) {
						val scope = detail.lifecycleScope
						// Failures while scheduling the load are ignored.
						try {
							if (scope.isActive) {
								scope.launch(Dispatchers.IO, block = { DetailCoverFailLoader(view, data, scope).load() })
							}
						} catch (e: Throwable) {
						}
					} else {
						view.loadCoverImage(detail.lifecycleScope, data)
					}
				}
			}
		}
	}
}
