/*
 * Handles a failed Play Services task during an update check. Once the activity is destroyed it
 * does nothing. Otherwise it sets errorFlag, a Ref.BooleanRef shared with whoever created the
 * listener, and then goes to handleVersion when versionResp has a new version, or to onCheckDone
 * if not.
 */
package app.util2

import com.google.android.gms.tasks.OnFailureListener
import com.telrenia.android.localnews.network.rsp.VersionResp
import java.util.Objects
import kotlin.jvm.internal.Ref

class VersionCheckFailureListener(
    private val checkUpdateAppHelper: CheckUpdateAppHelper,
    private val errorFlag: Ref.BooleanRef,
    private val versionResp: VersionResp,
    private val pendingActions: ArrayList<String>
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        with(checkUpdateAppHelper) {
            if (activity.isDestroyed) {
                return
            }
            errorFlag.element = true

            Objects.toString(exception)

            // The labelled this picks the listener's own versionResp over any member with the same
            // name that with brings into scope.
            if (this@VersionCheckFailureListener.versionResp.hasNewVersion()) {
                handleVersion(this@VersionCheckFailureListener.versionResp, pendingActions)
            } else {
                onCheckDone()
            }
        }
    }
}
