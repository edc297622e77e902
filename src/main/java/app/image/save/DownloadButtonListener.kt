/*
 * Glide listener that shows the download button when an image loads and hides it when the load
 * fails.
 */
package app.image.save

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.engine.GlideException
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity
import app.ui.binding.ProgressPagerBinding
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class DownloadButtonListener(
    private val activity: ImageViewerActivity
) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // The cast expects the activity's binding to be a ProgressPagerBinding and throws
        // ClassCastException for any other binding.
        val binding = (activity.binding as ProgressPagerBinding)
        binding.run {
            actionDownload.visibility = View.GONE
        }
        // Returning true tells Glide the failure is handled, so the target's own onLoadFailed is
        // not called.
        return true
    }

    override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        val binding = (activity.binding as ProgressPagerBinding)
        binding.run {
            actionDownload.visibility = View.VISIBLE
        }
        // Returning false lets Glide pass the image on to the target as usual.
        return false
    }
}
