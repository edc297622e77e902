/*
 * Queries MediaStore for all images, newest first, and refills the activity's image list and
 * per-folder map. It then appends album summaries to uris. Each summary holds a folder key, a
 * cover URI and an image count, and the first, with an empty key, covers all images. On Android Q
 * and later, folder keys come from RELATIVE_PATH; on older versions they are the parent directory
 * taken from DATA.
 */
package app.selectpic

import android.content.ContentUris
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity

internal class SelectPicScanImagesJob(
    private val activity: SelectPicActivity,
    private val uris: ArrayList<Triple<String, Uri, Int>>
) {
    fun run() {
        val collection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        } else {
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        }

        val folderField = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaStore.Images.ImageColumns.RELATIVE_PATH
        } else {
            MediaStore.Images.ImageColumns.DATA
        }

        val projection = arrayOf(
            MediaStore.Images.ImageColumns._ID,
            folderField
        )

        val cursor = activity.applicationContext.contentResolver
            .query(collection, projection, null, null, "${MediaStore.Images.ImageColumns.DATE_ADDED} DESC")

        val map = activity.folderMap
        val list = activity.imageList

        cursor?.use { c ->
            val idIndex = c.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID)
            val folderIndex = c.getColumnIndexOrThrow(folderField)

            // These are cleared only when the query returns a cursor, so a null cursor leaves
            // earlier contents in place.
            list.clear()
            map.clear()

            while (c.moveToNext()) {
                val id = c.getLong(idIndex)
                // For example, a DATA value of /storage/emulated/0/DCIM/a.jpg gives
                // /storage/emulated/0/DCIM, while a RELATIVE_PATH is used unchanged.
                val path = c.getString(folderIndex).let {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) it else it.substringBeforeLast('/')
                }
                val imageUri = ContentUris.withAppendedId(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    id
                )

                list.add(imageUri)
                map[path]?.add(imageUri) ?: run {
                    map[path] = mutableListOf(imageUri)
                }
            }
        }

        // Rows are sorted by DATE_ADDED descending, so the last element is the oldest image and
        // becomes the cover. An empty list yields Uri.EMPTY.
        val allUri = if (list.isEmpty()) Uri.EMPTY else list[list.lastIndex]
        uris.add(Triple("", allUri, list.size))

        map.entries.forEach { entry ->
            val value = entry.value
            // Each folder's cover is likewise its oldest image, with Uri.EMPTY for an empty list.
            val coverUri = if (value.isEmpty()) Uri.EMPTY else value[value.lastIndex]
            uris.add(Triple(entry.key, coverUri, value.size))
        }
    }
}
