package app.share

import android.graphics.Bitmap
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Saves the loaded share image off the main thread, then clears the pending share file
internal suspend fun saveImageCoroutine(imgBitmap: Bitmap, activity: ShareAppActivity) {
    withContext(Dispatchers.IO) { saveBitmapBlock(imgBitmap, activity) }
    // Cleared after the save returns, whether or not an image was written.
    activity.shareImageFile = null
}
