package app.upload

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.api.ApiClient
import app.hash.Md5Util
import app.network.safeApiCall as request
import app.valnovia.UploadFileToGcsCoroutine
import app.valnovia.UrlPathUtil
import com.telrenia.android.localnews.network.req.GcsFileSuccessListItemReq
import com.telrenia.android.localnews.network.req.GcsFileSuccessReq
import com.telrenia.android.localnews.network.req.GcsFileTokenListItemReq
import com.telrenia.android.localnews.network.req.GcsFileTokenReq
import java.io.File

/**
 * Uploads the files and gives each file's absolute path with its remote path. A file the server
 * already holds (exist 1) is not sent again; a file whose upload failed gets no entry. The uploads
 * run in the owner's lifecycle scope.
 */
suspend fun Application.uploadFiles(files: List<File>, owner: LifecycleOwner): Map<String, String> {
    val result = HashMap<String, String>()
    if (files.isEmpty()) return result
    // The file key is the md5 of the file's bytes, so the same picture is known again.
    val keys = files.associateWith { Md5Util.md5Hex(it.readBytes()) }
    val tokenReq = GcsFileTokenReq(1, files.map { GcsFileTokenListItemReq(keys.getValue(it), it.name, 1) })
    val token = request(ApiClient) { api -> api.getFileUploadToken(tokenReq) }.response?.data ?: return result
    UrlPathUtil.baseUrl = token.token

    val toUpload = ArrayList<Triple<File, String, String>>()
    files.forEach { file ->
        val item = token.list.find { it.fileKey == keys.getValue(file) } ?: return@forEach
        if (item.exist == 1) {
            result[file.absolutePath] = item.path
        } else {
            toUpload.add(Triple(file, item.fileKey, item.path))
        }
    }
    if (toUpload.isEmpty()) return result

    val uploaded = UploadFileToGcsCoroutine(toUpload, token.domain).run(owner.lifecycleScope)
    val done = ArrayList<GcsFileSuccessListItemReq>()
    toUpload.forEach { (file, fileKey, path) ->
        // An emptied remote path marks a failed upload.
        if (uploaded[file.absolutePath]?.second?.isNotEmpty() == true) {
            done.add(GcsFileSuccessListItemReq(fileKey, path))
        }
    }
    if (done.isEmpty()) return result
    val success = request(ApiClient) { api -> api.reportFileUploadSuccess(GcsFileSuccessReq(done)) }
    if (success.exception == null) {
        done.forEach { item -> toUpload.find { it.second == item.fileKey }?.let { result[it.first.absolutePath] = item.path } }
    }
    return result
}
