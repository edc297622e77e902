/*
 * Builds a Glide request for the news item's orgImgUrl with a placeholder drawable, center crop
 * and full disk caching, then attaches it to the image view on the main thread. Its listener
 * returns true from both callbacks, which tells Glide the event is handled. The view is then never
 * given the loaded image or an error drawable, and it keeps showing the placeholder.
 */
package app.util2
import com.bumptech.glide.load.engine.DiskCacheStrategy

import android.graphics.drawable.Drawable
import android.widget.ImageView
import app.localnews.widget.PlaceholderDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.GlideException
import com.telrenia.android.localnews.model.News
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class FailImageLoader(val iv: ImageView, val news: News) {
    //加载图片
    suspend fun load() {
        val condition = Glide.with(iv.context).load(news.orgImgUrl)
            .listener(LoadFailListener())
            .placeholder(PlaceholderDrawable(iv.context))
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop()
        // Glide requires into to be called on the main thread, so the request is only attached
        // inside this block.
        withContext(Dispatchers.Main) {
            ShowPlaceholder(condition, iv).show()
        }
    }

    private class ShowPlaceholder(
        private val condition: RequestBuilder<Drawable>,
        private val iv: ImageView
    ) {
        fun show() {
            condition.into(iv)
        }
    }

    class LoadFailListener : RequestListener<Drawable> {
        override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
            return true
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
            return true
        }
    }
}
