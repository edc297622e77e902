/*
 * Writes a bitmap as a JPEG into shared Pictures storage under a fresh file name, through the
 * MediaStore content resolver on Android Q and later.
 */
package app.share

import android.content.ContentValues
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import app.resource.StringRes
import com.telrenia.android.localnews.ui.share.ShareAppActivity
import java.util.UUID

// Saves the bitmap as a JPEG in Pictures through MediaStore (Android Q and later only)
internal fun saveBitmapBlock(imgBitmap: Bitmap, activity: ShareAppActivity): Int {
    val strAppName = activity.getString(StringRes.App_Name_Real).trim()
    // The name is the trimmed app name, an underscore and a random UUID, then .jpg, so each save
    // creates a new entry.
    val sb = StringBuilder("${strAppName}_")
    val uuid = UUID.randomUUID()
    val name = sb.append(uuid).toString()
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues()
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "$name.jpg")
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            // If the insert or the stream open returns null, nothing is written and no error is
            // raised.
            val imageUri = activity.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            if (imageUri != null) {
                val outputStream = activity.contentResolver.openOutputStream(imageUri)
                if (outputStream != null) {
                    outputStream.use { imgBitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
                }
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
    // The result is Log.e's return value, reached whether or not the image was written, since
    // exceptions above are only printed.
    return Log.e("ShareImage", "ShareImage OtherShareUtil.saveBitmap suc")
}
