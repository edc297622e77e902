/*
 * Glide request listener for the share bitmap: a loaded bitmap is saved through saveImageCoroutine
 * in the activity's lifecycle scope, and a failed load clears the activity's pending share file.
 */
package app.share

import android.graphics.Bitmap
import android.util.Log
import com.bumptech.glide.load.engine.GlideException
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import kotlinx.coroutines.launch
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import androidx.lifecycle.lifecycleScope

// Glide listener called when share image is loaded
internal class BitmapLoadListener(
    private val activity: ShareAppActivity
) : RequestListener<Bitmap> {

    override fun onResourceReady(resource: Bitmap, model: Any, target: Target<Bitmap>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        activity.lifecycleScope.launch {
            saveImageCoroutine(resource, activity)
        }
        // Returning true tells Glide the result is handled here, so the target itself is not given
        // the bitmap.
        return true
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Bitmap>, isFirstResource: Boolean): Boolean {
        activity.shareImageFile = null
        Log.e("ShareImage", "ShareImage OtherShareUtil.saveBitmap fail")
        return true
    }
}
