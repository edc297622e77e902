/*
 * Without a chosen photo file, only the nickname from the search input is saved; otherwise the
 * file is uploaded and the result passed to updateUserPhoto, with loading dismissed and an error
 * toast shown on failure.
 */
package dispatch

import app.valnovia.uploadPhotos
import app.resource.StringRes
import app.util2.showToastResource
import com.telrenia.android.localnews.NewsApplication
import com.telrenia.android.localnews.ui.modifynickname.ModifyNickNameActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ModifyNickNameActivity.uploadPhoto() {
    val file = photoFile
    if (file == null) {
        viewModel.updateUserInfo(binding.searchInput.text.toString())
        return
    }
    // Upload errors, and getValue throwing when the path is missing from the result, both end in
    // onFailure.
    runCatching {
        val response = withContext(Dispatchers.IO) {
            val photo = listOf(file)
            // The upload result is keyed by the local file path.
            uploadPhotos(photo, NewsApplication.getApplication(), this@uploadPhoto).getValue(file.absolutePath)
        }
        if (response.isNotEmpty()) {
            viewModel.updateUserPhoto(response)
        } else {
            dismissLoading()
            StringRes.App_Upload5.showToastResource()
        }
    }.onFailure {
        it.toString()
        dismissLoading()
        StringRes.App_Upload5.showToastResource()
    }
}
