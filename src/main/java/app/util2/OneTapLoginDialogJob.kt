/*
 * Launches the One Tap sign-in UI from a BeginSignInResult through the helper's signInLauncher,
 * but skips it when the activity is finishing.
 */
package app.util2

import androidx.activity.result.IntentSenderRequest
import com.google.android.gms.auth.api.identity.BeginSignInResult

class OneTapLoginDialogJob(
    private val loginHelper: OneTapLoginHelper,
    private val signInResult: BeginSignInResult
) {
    fun run() {
        with(loginHelper) {
            if (activity.isFinishing()) {
                return
            }
            val intentSender = signInResult.pendingIntent.intentSender
            val intentSenderRequest = IntentSenderRequest.Builder(intentSender).build()
            signInLauncher.launch(intentSenderRequest)
            // Reached only if launch did not throw, so a failed launch reports no event.
            AnalyticsReporter.reportEvent("Me_Login_AutoGoogle_Dialog_Show")
        }
    }
}
