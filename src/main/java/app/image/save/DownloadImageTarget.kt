/*
 * Glide target for the first attempt to download the image to be saved. On success it works like
 * BackupImageTarget: it stores the bitmap and starts the save coroutine. On failure it looks up
 * the model of the current page. For a cover image with a URL, it retries through Glide into a
 * BackupImageTarget. In every other case it clears the save state, and for an image bean it also
 * shows a toast.
 */
package app.image.save

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import app.resource.StringRes
import app.util2.showToast
import com.bumptech.glide.load.engine.DiskCacheStrategy
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.telrenia.android.localnews.model.ImageModel

internal class DownloadImageTarget(
    private val activity: ImageViewerActivity
) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, anim: Transition<in Drawable>?) {
        // A non-bitmap drawable (an animated image) is handled like a null bitmap.
        val bitmap = (resource as? BitmapDrawable)?.bitmap
        activity.currentBitmap = bitmap
        if (bitmap == null) {
            activity.setSaveState(false)
        } else {
            activity.lifecycleScope.launch(Dispatchers.IO) { SaveGlideBitmapCoroutine(activity).invokeSuspend() }
        }
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        val position = activity.currentPosition
        // A negative position means no page is selected, so there is no model to retry with.
        if (position < 0) {
            activity.setSaveState(false)
            return
        }
        // With no adapter the method returns without clearing the save state.
        val adapter = activity.adapter ?: return
        val model = adapter.images[position]
        if (model is ImageModel.ImageBean) {
            // Only a cover image has a URL to retry the download with
            var url = ""
            // A bean that is not a cover, or a cover whose url is null, keeps the empty string and
            // takes the toast branch below.
            if (model.isCover) url = model.url ?: ""

            if (TextUtils.isEmpty(url)) {
                showToast(activity.getString(StringRes.App_Download_Image_Fail))
                activity.setSaveState(false)
            } else {
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    // DiskCacheStrategy.ALL caches both the source data and the decoded result, so
                    // a later load of the same URL can come from disk.
                    val builder = Glide.with(activity).load(url).diskCacheStrategy(DiskCacheStrategy.ALL)
                    builder.into(BackupImageTarget(activity))
                }
            }
        } else {
            // Models that are not image beans only clear the save state and show no toast.
            activity.setSaveState(false)
        }
    }
}
