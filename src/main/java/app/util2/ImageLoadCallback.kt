package app.util2

import android.graphics.drawable.Drawable
import android.view.View
import callback2.ClickCallback
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import app.news.view.ClickEventType
import q7.g_2

class ImageLoadCallback(
    // 图片加载失败时是否记录结果
    private val recordFailure: Boolean,
    private val news: News,
    private val callback: ClickCallback<View, Any, ClickEventType, Unit>,
    private val imageView: ShapeableImageView
): g_2<Drawable> {

	override fun b(resource: Drawable?): Boolean {
		return false
	}

	/**
	 * The news id is recorded only when recordFailure is set. The callback always fires with
	 * LOAD_CACHE_IMAGE_SPEC on this path.
	 */
	override fun h(e: GlideException?): Boolean {
		if (recordFailure) {
			loadFailedNewsIds.add(news.newsId)
		}
        callback.invoke(
			imageView,
			news,
			ClickEventType.LOAD_CACHE_IMAGE_SPEC
        )
		return true
	}
}
