package app.util2

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.telrenia.android.localnews.ui.login.LoginActivity
import app.dispatch.ActionSupplier
import app.resource.StringRes
import androidx.activity.result.contract.ActivityResultContracts.StartIntentSenderForResult as d_2
import login.LoginCallbackAdapter

class OneTapLoginHelper(val activity: LoginActivity) {
    val signInLauncher: ActivityResultLauncher<IntentSenderRequest>
    val signInClient: SignInClient
    val signInRequest: BeginSignInRequest
    /**
     * Both callbacks are invoked with ?., so a result that arrives while one is unset is dropped.
     */
    var onSuccessCallback: LoginCallbackAdapter? = null
    internal var onFailureCallback: ActionSupplier? = null

    init {
        // registerForActivityResult must run before the activity is started, so this helper has to
        // be built during activity setup.
        signInLauncher = activity.registerForActivityResult(
            d_2(),
            SignInResultCallback(this, 0)
        )
        signInClient = Identity.getSignInClient(activity)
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
