package app.util2

import ads.id.AdIdManager
import kotlinx.coroutines.launch

/**
 * Waits for the device's ids (the request carries them), then sends the saved user type to the
 * server and takes the user record it returns (MarkComplianceDisplayJob, updateUserType).
 */
class UserTypeGadIdListener(private val userType: Int, private val flag: Boolean) : AdIdManager.IdCallback2 {

    override fun onIds(ids: AdIdManager.IdPair) {
        NewsCoroutines.scope.launch {
            MarkComplianceDisplayJob(flag, userType).markAsComplianceDisplay()
        }
    }
}
