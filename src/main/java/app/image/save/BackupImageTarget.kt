/*
 * Receives the result of a fallback image load and either saves it or marks saving as failed. The
 * drawable's bitmap is stored on the activity, and a real bitmap starts SaveGlideBitmapCoroutine
 * on the IO dispatcher. A failed load shows a toast and clears the save state. DownloadImageTarget
 * loads into this target when its own load fails, so this failure path ends that chain without
 * another retry.
 */
package app.image.save

import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import app.resource.StringRes
import app.util2.showToast
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class BackupImageTarget(
    private val activity: ImageViewerActivity
) : CustomTarget<Drawable>() {

    override fun onResourceReady(resource: Drawable, anim: Transition<in Drawable>?) {
        // A non-bitmap drawable is handled like a null bitmap.
        val bitmap = (resource as? BitmapDrawable)?.bitmap
        // The bitmap is assigned even when it is null, so a bitmap from an earlier load does not
        // stay on the activity.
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
        activity.lifecycleScope.launch(Dispatchers.IO) {
            // All the failure work runs on Main through withContext, so the IO launch only adds a
            // thread hop before it.
            withContext(Dispatchers.Main) {
                showToast(activity.getString(StringRes.App_Download_Image_Fail))
                activity.setSaveState(false)
            }
        }
    }
}
