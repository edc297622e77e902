/*
 * After a short wait, reads the current Facebook profile on the main thread and finds a picture
 * URI for it. It then saves the name and that URI as a ThirdAuthModel and starts the third-party
 * login through the activity's view model. The URI comes from the profile when present. Otherwise
 * it is built as a Graph API picture URL with an 80 dp size and a user or client access token
 * attached. Nothing happens if there is no current profile.
 */
package login

import android.net.Uri
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.Profile
import com.facebook.internal.ServerProtocol
import com.facebook.internal.Utility
import com.facebook.internal.Validate
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.telrenia.android.localnews.ui.login.LoginActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import java.util.Locale
import java.util.Objects
import app.util2.MmkvHelper
import utils.dpToPx

internal suspend fun loginSuccess(activity: LoginActivity, token: String?) {
    // Waits one second before reading the profile, which is null-checked below.
    delay(1000L)
    withContext(Dispatchers.Main) {
        val profile = Profile.getCurrentProfile()
        Objects.toString(profile)
        profile?.apply {
            val width = 80.dpToPx().toInt()
            val height = 80.dpToPx().toInt()
            val userId = this.id
            val imageUri: Uri? = this.pictureUri
                ?: run {
                    val accessToken = if (AccessToken.isCurrentAccessTokenActive()) {
                        AccessToken.getCurrentAccessToken()?.token
                    } else {
                        ""
                    }
                    // Throws if the profile id is null or empty, before it is put into the URL
                    // path.
                    Validate.notNullOrEmpty(userId, "userId")
                    val maxWidth = width.coerceAtLeast(0)
                    val maxHeight = height.coerceAtLeast(0)
                    // Both sizes are clamped to zero or above, so this fails only when both are
                    // zero; each nonzero size is then added as a query parameter below.
                    require(!(maxWidth == 0 && maxHeight == 0)) { "Either width or height must be greater than 0" }

                    val imageRequestBuilder = Uri.parse(ServerProtocol.getGraphUrlBase())
                        .buildUpon()
                        .path(
                            String.format(
                                Locale.US,
                                "%s/%s/picture",
                                FacebookSdk.getGraphApiVersion(),
                                userId
                            )
                        )
                    if (maxHeight != 0) {
                        imageRequestBuilder.appendQueryParameter(
                            "height",
                            maxHeight.toString()
                        )
                    }
                    if (maxWidth != 0) {
                        imageRequestBuilder.appendQueryParameter(
                            "width",
                            maxWidth.toString()
                        )
                    }
                    imageRequestBuilder.appendQueryParameter(
                        "migration_overrides",
                        "{october_2012:true}"
                    )

                    // Fall back to the app's client token when there is no user access token
                    if (!Utility.isNullOrEmpty(accessToken)) {
                        imageRequestBuilder.appendQueryParameter(
                            "access_token",
                            accessToken
                        )
                    } else if (!Utility.isNullOrEmpty(FacebookSdk.getClientToken()) &&
                        !Utility.isNullOrEmpty(FacebookSdk.getApplicationId())
                    ) {
                        val accessToken =
                            FacebookSdk.getApplicationId() + "|" + FacebookSdk.getClientToken()
                        imageRequestBuilder.appendQueryParameter(
                            "access_token",
                            accessToken
                        )
                    }
                    imageRequestBuilder.build()
                }
            // Saves the profile name and picture URI under the key third_auth_key, even when
            // userId is null.
            MmkvHelper.putObject(
                ThirdAuthModel(
                    this.name,
                    imageUri.toString(),
                    2
                ), "third_auth_key"
            )
            // The login starts only with a profile id; the view model also returns early when the
            // token is null.
            userId?.let {
                activity.loginViewModel.thirdLogin(2, userId, token)
            }
        }
    }
}
