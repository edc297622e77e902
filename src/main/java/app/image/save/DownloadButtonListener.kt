package app.image.save

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.engine.GlideException
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity
import app.ui.binding.ProgressPagerBinding
import q7.g_2

class DownloadButtonListener(
    private val activity: ImageViewerActivity
) : g_2<Drawable> {
    /**
     * A failed load hides the download button because there is nothing to save.
     */
    override fun h(e: GlideException?): Boolean {
        val binding = (activity.binding as ProgressPagerBinding)
        binding.run {
            actionDownload.visibility = View.GONE
        }
        return true
    }

    /**
     * A successful load makes the download button visible again.
     */
    override fun b(resource: Drawable?): Boolean {
        val binding = (activity.binding as ProgressPagerBinding)
        binding.run {
            actionDownload.visibility = View.VISIBLE
        }
        return false
    }
}
