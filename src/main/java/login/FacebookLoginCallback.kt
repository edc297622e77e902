/*
 * Bridges Facebook login events to LoginActivity. Error and cancel both report a failed login.
 * Success reads the current access token string and runs loginSuccess on the IO dispatcher within
 * the activity's lifecycle scope.
 */
package login

import androidx.lifecycle.lifecycleScope
import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import com.telrenia.android.localnews.ui.login.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class FacebookLoginCallback(private val activity: LoginActivity) :
    FacebookCallback<LoginResult> {
    override fun onError(error: FacebookException) {
        activity.onLoginFailed()
    }

    override fun onCancel() {
        activity.onLoginFailed()
    }

    override fun onSuccess(result: LoginResult) {
        val token = AccessToken.getCurrentAccessToken()?.token
        activity.lifecycleScope.launch(Dispatchers.IO) {
            loginSuccess(activity, token)
        }
    }
}
