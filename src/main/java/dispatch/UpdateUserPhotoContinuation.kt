/*
 * Extension on UserInfoViewModel that sends a photo value to the repository on the IO dispatcher
 * and posts a (success, message resource, photo) triple to photoResult.
 */
package dispatch

import androidx.lifecycle.viewModelScope
import app.api.ImmersiveReadRepository
import app.network.safeApiCall as request
import app.resource.StringRes
import app.util2.NewsCoroutines
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

fun UserInfoViewModel.updateUserPhoto(photo: String) {
    viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
        val queries = hashMapOf<String, String>()
        // An empty photo sends the request with no query parameters.
        if (photo.isNotEmpty()) {
            queries["photo"] = photo
        }
        val response = ImmersiveReadRepository.request {
            updateUserPhoto(queries)
        }
        val detail = response.getOrNull()
        val error = response.exceptionOrNull()

        // An exception or a missing body both count as a network failure.
        if (error != null || detail == null) {
            photoResult.postValue(Triple(false, StringRes.App_Comment_Failed_Network, photo))
            return@launch
        }
        photoResult.postValue(Triple(true, 0, photo))
    }
}
