/*
 * Handles activity results for two kinds of owner, chosen by type. With 0, owner is a
 * OneTapLoginHelper and the result is read as a sign-in credential. With any other value, owner is
 * a ReadMediaImagesPermissionDialog, which is dismissed whatever the result. Sign-in succeeds only
 * with a Google ID token and a non-empty account id.
 */
package app.util2

import android.net.Uri
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import android.text.TextUtils
import com.google.android.gms.common.api.ApiException
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.telrenia.android.localnews.ui.dialog.ReadMediaImagesPermissionDialog

class SignInResultCallback(private val owner: Any, private val type: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (type == 0) {
            with(owner as OneTapLoginHelper) {
                try {
                    // If no credential can be read from the result, for instance when the dialog
                    // was cancelled, this throws the ApiException caught below.
                    val credential = signInClient.getSignInCredentialFromIntent(result.data)
                    val idToken = credential.getGoogleIdToken()
                    if (idToken != null) {
                        AnalyticsReporter.reportEvent("Me_Login_AutoGoogle_Login_Success")
                        val username: String? = credential.getDisplayName()
                        val userIcon: Uri? = credential.getProfilePictureUri()
                        val userIconUrl: String? = userIcon?.toString()
                        credential.getId()
                        val cred = credential.getPublicKeyCredential()
                        cred?.getId()

                        if (!TextUtils.isEmpty(credential.getId())) {
                            // Stored before onSuccessCallback runs. The 3 matches the code passed
                            // to the callback.
                            val rule = ThirdAuthModel(username, userIconUrl.toString(), 3)
                            MmkvHelper.putObject(rule, "third_auth_key")
                            onSuccessCallback?.invoke(3, credential.getId(), idToken)
                        } else {
                            // A null token, an empty id and an ApiException each end in
                            // onFailureCallback. When no callback is set, they end silently.
                            onFailureCallback?.invoke()
                        }
                    } else {
                        onFailureCallback?.invoke()
                    }
                } catch (e: ApiException) {
                    e.printStackTrace()
                    e.message
                    onFailureCallback?.invoke()
                }
            }
        } else {
            (owner as ReadMediaImagesPermissionDialog).dismissAllowingStateLoss()
        }
    }
}
