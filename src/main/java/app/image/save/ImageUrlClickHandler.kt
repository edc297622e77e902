/*
 * Function object that, given a view and an image URL, builds a Glide request on the IO
 * dispatcher. The request uses full disk caching and a DownloadButtonListener, and it is loaded
 * into the view on the main thread.
 */
package app.image.save

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class ImageUrlClickHandler(
    private val activity: ImageViewerActivity
) : (View, String?) -> Unit {
    override fun invoke(view: View, url: String?) {
        // A null or empty URL returns at once and starts no coroutine.
        if (TextUtils.isEmpty(url)) return
        activity.lifecycleScope.launch(Dispatchers.IO) {
            Glide.with(view).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                .listener(DownloadButtonListener(activity))
                .also {
                    // The request is built on IO, but into attaches it to the view, so that step
                    // switches to Main.
                    withContext(Dispatchers.Main) {
                        // For a view that is not an ImageView, the request is built but never
                        // started.
                        if (view is ImageView) {
                            it.into(view)
                        }
                    }
                }
        }
    }
}
