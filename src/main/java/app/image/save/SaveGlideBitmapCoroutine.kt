/*
 * Saves the bitmap currently shown by an ImageViewerActivity as a PNG and reports the outcome on
 * the main thread. invokeSuspend checks that the bitmap exists, is not recycled and has a positive
 * size, then calls saveBitmap. saveBitmap picks a destination by API level and storage permission:
 * MediaStore on Android Q and later, the public Pictures folder when write permission is granted,
 * and otherwise either a permission request or the app's own download folder. It returns a status
 * code that invokeSuspend maps to a toast and to setSaveState. For code 4, saveBitmap first stores
 * the trimmed folder path in ImageProcessor.tag, which the toast then reads.
 */
package app.image.save

import android.Manifest
import android.content.ContentValues
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.resource.StringRes
import app.util2.ImageProcessor
import app.util2.showToast
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.ui.news.detail.image.ImageViewerActivity
import com.tencent.mmkv.MMKV
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveGlideBitmapCoroutine(private val activity: ImageViewerActivity) {

    /**
     * The file work runs on the calling dispatcher, and only the result handling switches to Main.
     * The method returns silently, with no toast, when the bitmap is null, recycled or has a zero
     * dimension.
     */
    suspend fun invokeSuspend() {
        val context = NewsApplication.appContext
        val img = activity.currentBitmap
        if (img == null || img.isRecycled) return
        if (img.width <= 0) return
        if (img.height <= 0) return

        val filename = activity.createFileName()
        val saveResult = saveBitmap(activity, img, filename)

        withContext(Dispatchers.Main) {
            // Result 2 falls into the empty else branch, so nothing is shown while the permission
            // dialog is open.
            when (saveResult) {
                0 -> {
                    context.getString(StringRes.App_SaveToGallery).showToast()
                    activity.setSaveState(true)
                }
                1 -> {
                    context.getString(StringRes.App_Save_Image_Fail).showToast()
                    activity.setSaveState(false)
                }
                4 -> {
                    context.getString(StringRes.App_SaveTo, ImageProcessor.tag).showToast()
                    activity.setSaveState(true)
                }
                else -> {}
            }

        }
    }

    // Result: 0 saved to gallery, 1 failed, 2 permission requested, 4 saved to the app's download folder.
    private fun saveBitmap(activity: ImageViewerActivity, bitmap: Bitmap, name: String): Int {
        // The stream and file are declared outside the try so that finally can close the stream
        // and scan the file. The file is set only in the granted-permission branch, so only that
        // path leads to a media scan.
        var os: OutputStream? = null
        var file: File? = null
        var result = 0
        try {
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                    val resolver = activity.contentResolver
                    val contentValues = ContentValues()
                    contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "${name}.png")
                    contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
                    contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
                    val imgUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
                    os = imgUri?.let { resolver.openOutputStream(it) }
                    // A null Uri from insert or a null stream marks failure; otherwise the result
                    // stays 0.
                    if (os == null) result = 1
                }
                ContextCompat.checkSelfPermission(
                        activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED -> {
                    val fileName: String = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES
                    ).toString()
                    file = File(fileName, "${name}.png")
                    os = FileOutputStream(file)
                }
                ActivityCompat.shouldShowRequestPermissionRationale(
                        activity,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) -> {
                    ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                            10000
                    )
                    result = 2
                }
                else -> {
                    // A storage error while reading the flag is treated like false, so the
                    // permission is requested again.
                    val alreadyRequested = try {
                        MMKV.defaultMMKV().decodeBool("req_write_store_special", false)
                    } catch (e: Exception) {
                        e.toString()
                        false
                    }
                    if (alreadyRequested == false) {
                        ActivityCompat.requestPermissions(
                                activity,
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                10001
                        )
                        result = 2
                    } else {
                        // The fallback folder is app-specific external storage, which needs no
                        // write permission.
                        val downloadDirFile = ContextWrapper(activity)
                                .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)

                        if (null != downloadDirFile) {
                            if (!downloadDirFile.exists()) {
                                downloadDirFile.mkdir()
                            }

                            val dirFile = File(downloadDirFile, "$name.png")
                            // An existing file with the same name is deleted first, so the new PNG
                            // replaces it.
                            if (dirFile.exists()) {
                                dirFile.delete()
                            }
                            os = FileOutputStream(dirFile)

                            val absolutePath = downloadDirFile.absolutePath

                            val downloadPath = downloadDirFile.toString()
                            // For example, from
                            // /storage/emulated/0/Android/data/pkg/files/Download the tag becomes
                            // Android/data/pkg/files/Download. If the path has no "Android", the
                            // previous tag is kept.
                            val i = downloadPath.indexOf("Android")
                            if (i != -1) {
                                ImageProcessor.tag =
                                        absolutePath.subSequence(i, absolutePath.length).toString()
                            }

                            result = 4
                        } else {
                            result = 1
                        }
                    }
                }
            }

            // Compression runs only when a stream was opened, so the permission-request branches
            // and the null-stream failure write nothing.
            if (os != null) bitmap.compress(Bitmap.CompressFormat.PNG, 100, os)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception while opening or writing overrides the result with 1.
            result = 1
        } finally {
            try {
                os?.close()
                // Before Q, the scan broadcast makes the file in Pictures visible to the gallery.
                // Errors while closing or scanning are only logged and leave the result unchanged.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val scanIntent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
                    file?.let {
                        val uri_file = Uri.fromFile(it)
                        scanIntent.data = uri_file
                        activity.sendBroadcast(scanIntent)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return result
    }
}
