/*
 * Finishes a version check after half a second. Unless the shared cancelled flag is set by then,
 * it calls handleVersion on the main thread when a newer version exists, and onCheckDone
 * otherwise.
 */
package app.util2

import com.telrenia.android.localnews.network.rsp.VersionResp
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class UpdateCheckJob(
    private val cancelled: Ref.BooleanRef,
    private val versionResp: VersionResp,
    private val listener: CheckUpdateAppHelper,
    private val updateItems: ArrayList<String>
) {

    suspend fun run() {
        Thread.currentThread().name
        delay(500)
        // The flag is checked once, before the switch to the main thread; setting it later does
        // not stop the main-thread call.
        if (cancelled.element) {
            return
        }
        withContext(Dispatchers.Main) {
            if (versionResp.hasNewVersion()) {
                listener.handleVersion(versionResp, updateItems)
            } else {
                listener.onCheckDone()
            }
        }
    }

}
