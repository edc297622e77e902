/*
 * View model that sends user profile changes (app language, nickname) to the repository on the IO
 * dispatcher and reports each outcome through LiveData for observers; postValue is used because
 * the coroutines run off the main thread.
 */
package dispatch

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ImmersiveReadRepository
import app.network.safeApiCall as request
import app.resource.StringRes
import app.util2.NewsCoroutines
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UserInfoViewModel : ViewModel() {
    /**
     * Triple of success flag, string resource id for the message (0 on success) and the submitted
     * nickname.
     */
    val nickNameResult = MutableLiveData<Triple<Boolean, Int, String>>()
    /**
     * Holds the language after a successful change, or an empty string when the request fails.
     */
    val appLanguage = MutableLiveData<String>()
    /**
     * Same shape as nickNameResult; posted by the updateUserPhoto extension.
     */
    val photoResult = MutableLiveData<Triple<Boolean, Int, String>>()
    fun updateAppLanguage(language: String) {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            val queries = hashMapOf<String, String>()
            queries["app_lang"] = language
            val response = ImmersiveReadRepository.request {
                updateUserInfo(queries)
            }
            val detail = response.getOrNull()
            val error = response.exceptionOrNull()
            if (error != null || detail == null) {
                appLanguage.postValue("")
                return@launch
            }
            // A body with a non-zero code posts nothing, so observers see no change.
            if(detail.code == 0){
                appLanguage.postValue(language)
            }
        }
    }

    fun updateUserInfo(nickName: String) {
        viewModelScope.launch(Dispatchers.IO + NewsCoroutines.exceptionHandler) {
            val queries = hashMapOf<String, String>()
            queries["nickname"] = nickName
            val response = ImmersiveReadRepository.request {
                updateUserInfo(queries)
            }
            val detail = response.getOrNull()
            val error = response.exceptionOrNull()
            if (error != null || detail == null) {
                nickNameResult.postValue(Triple(false, StringRes.App_Comment_Failed_Network, nickName))
                return@launch
            }
            // Checked before the generic non-zero test so this code gets its own message instead
            // of the network one.
            if (detail.code == -5014) {
                nickNameResult.postValue(Triple(false, StringRes.App_Nickname_Wrong2, nickName))
                return@launch
            }
            if (detail.code != 0 || detail.data == null) {
                nickNameResult.postValue(Triple(false, StringRes.App_Comment_Failed_Network, nickName))
                return@launch
            }
            nickNameResult.postValue(
                Triple(
                    true,
                    0,
                    nickName
                )
            )
        }
    }
}
