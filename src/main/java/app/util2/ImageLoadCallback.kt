/*
 * Glide listener for a news image. On success it returns false so that Glide shows the image as
 * usual. On failure it may record the news id in loadFailedNewsIds, then reports
 * LOAD_CACHE_IMAGE_SPEC through the click callback and returns true, so Glide does not apply an
 * error drawable.
 */
package app.util2

import android.graphics.drawable.Drawable
import android.view.View
import callback2.ClickCallback
import com.bumptech.glide.load.engine.GlideException
import com.google.android.material.imageview.ShapeableImageView
import com.telrenia.android.localnews.model.News
import app.news.view.ClickEventType
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class ImageLoadCallback(
    // 图片加载失败时是否记录结果
    private val recordFailure: Boolean,
    private val news: News,
    private val callback: ClickCallback<View, Any, ClickEventType, Unit>,
    private val imageView: ShapeableImageView
): RequestListener<Drawable> {

	override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
		return false
	}

	override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
		// With recordFailure off, the callback still fires but nothing is stored.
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
