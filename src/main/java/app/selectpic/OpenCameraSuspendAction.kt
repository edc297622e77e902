/*
 * Prepares a camera capture: on the IO dispatcher it creates a timestamped PNG path under the app
 * cache, records it as the activity's photoFile and turns it into a FileProvider content URI; back
 * in the caller's context it stores the URI and launches the activity's takePicture launcher with
 * it.
 */
package app.selectpic

import androidx.core.content.FileProvider
import app.io.FileUtils
import com.telrenia.android.localnews.ui.selectpic.SelectPicActivity
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OpenCameraSuspendAction(private val hostActivity: SelectPicActivity) {
    suspend fun run() {
        //传向系统相机文件的URI要为FileProvider获取的内容URI路径
        val cameraUri = withContext(Dispatchers.IO) {
            hostActivity.run {
                val folderPath =
                    "${applicationContext.cacheDir.absolutePath}${File.separator}temp_take_pic_cache"
                val folder = File(folderPath)
                // The millisecond timestamp gives each capture its own file name.
                val photoFile = File(folder, "take_pic_" + System.currentTimeMillis() + ".png")
                //创建拍照存储的图片文件
                if (!photoFile.exists()) {
                    FileUtils.prepareFile(photoFile)
                }
                this.photoFile = photoFile
                // The authority is the package name plus ".fileprovider" and must match the
                // provider declared for the app.
                FileProvider.getUriForFile(
                    applicationContext,
                    "$packageName.fileprovider",
                    photoFile
                )
            }
        }
        // Assigned after withContext returns, so in the caller's context rather than on the IO
        // dispatcher.
        hostActivity.cameraUri = cameraUri
        //启动系统相机
        hostActivity.takePicture.launch(cameraUri)
    }
}
