/*
 * Sets up Google One Tap sign-in for LoginActivity and carries its outcome back through two
 * callbacks. Construction registers signInLauncher, whose results go to SignInResultCallback with
 * type 0, and that callback calls onSuccessCallback or onFailureCallback. showOneTapUi launches
 * the UI for a begun request through OneTapLoginDialogJob in the activity's lifecycleScope.
 * onResult and onFailed read and write the same backing fields.
 */
package app.util2

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.telrenia.android.localnews.ui.login.LoginActivity
import app.resource.StringRes
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult as d_2
import android.content.ActivityNotFoundException
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.identity.BeginSignInResult
import kotlinx.coroutines.launch

class OneTapLoginHelper(val activity: LoginActivity) {
    val signInLauncher: ActivityResultLauncher<IntentSenderRequest>
    val signInClient: SignInClient
    val signInRequest: BeginSignInRequest
    /**
     * Gets the provider code, the account id and the Google ID token, and SignInResultCallback
     * passes 3 as the code.
     */
    var onSuccessCallback: ((Int, String?, String?) -> Unit)? = null
    internal var onFailureCallback: (() -> Any?)? = null

    /** The two callbacks under the names LoginActivity sets them by. */
    var onResult: ((Int, String?, String?) -> Unit)?
        get() = onSuccessCallback
        set(value) {
            onSuccessCallback = value
        }

    var onFailed: (() -> Any?)?
        get() = onFailureCallback
        set(value) {
            onFailureCallback = value
        }

    /** The sign-in client under the name LoginActivity calls it by. */
    val oneTapClient: SignInClient
        get() = signInClient

    /**
     * Shows the One Tap sign-in for the begun request (the body of app.share.ClickHandler kind 2);
     * with no activity to handle it, onFailed runs.
     */
    fun showOneTapUi(result: BeginSignInResult, onFailed: () -> Unit) {
        activity.lifecycleScope.launch {
            try {
                OneTapLoginDialogJob(this@OneTapLoginHelper, result).run()
            } catch (e: ActivityNotFoundException) {
                e.localizedMessage
                onFailed()
            }
        }
    }

    init {
        // registerForActivityResult must run before the activity reaches STARTED, so the helper
        // has to be built early in the activity's lifecycle.
        signInLauncher = activity.registerForActivityResult(
            d_2(),
            SignInResultCallback(this, 0)
        )
        signInClient = Identity.getSignInClient(activity)
        // Offers saved passwords and Google ID tokens for every account on the device, not only
        // accounts already authorized. Auto-select lets a single matching credential go through
        // without a tap.
        signInRequest = BeginSignInRequest.builder()
            .setPasswordRequestOptions(
                BeginSignInRequest.PasswordRequestOptions.builder()
                    .setSupported(true)
                    .build()
            )
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(activity.getString(StringRes.default_web_client_id))
                    .setFilterByAuthorizedAccounts(false)
                    .build()
            )
            .setAutoSelectEnabled(true)
            .build()
    }
}
