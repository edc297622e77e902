package app.share

import android.graphics.Bitmap
import android.util.Log
import com.bumptech.glide.load.engine.GlideException
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import kotlinx.coroutines.launch
import q7.g_2
import androidx.lifecycle.lifecycleScope

// Glide listener called when share image is loaded
internal class BitmapLoadListener(
    private val activity: ShareAppActivity
) : g_2<Bitmap> {

    override fun b(resource: Bitmap): Boolean {
        // Runs in the activity's lifecycle scope, so the save is cancelled if the activity is
        // destroyed.
        activity.lifecycleScope.launch {
            saveImageCoroutine(resource, activity)
        }
        return true
    }

    override fun h(e: GlideException?): Boolean {
        // A failed load leaves nothing to share, so the pending file is dropped.
        activity.shareImageFile = null
        Log.e("ShareImage", "ShareImage OtherShareUtil.saveBitmap fail")
        return true
    }
}
