/*
 * Holds the login outcome as LiveData and starts a third-party login request in the view model
 * scope, posting true when the login callback runs.
 */
package login

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.callbacks2.UiActionHandler
import com.telrenia.android.localnews.network.req.LoginReq
import kotlinx.coroutines.launch
import app.util2.thirdLogin

class LoginViewModel : ViewModel() {

    val loginResult = MutableLiveData<Boolean>()

    fun thirdLogin(type: Int, id: String?, token: String?) {
        // Both id and token must be non-null; otherwise no request is made and loginResult stays
        // unchanged.
        id ?: return
        token ?: return
        viewModelScope.launch {
            thirdLogin(
                loginReq = LoginReq(type = type, id = id, openId = token),
                callback = UiActionHandler(this@LoginViewModel, 6),
                loginCallbackHolder = {
                    loginResult.postValue(true)
                }
            )
        }
    }


}
