/*
 * Caches non-null UserPoints under the key clearTaskCache also handles; null writes nothing.
 */
package app.task

import app.util2.MmkvHelper
import com.telrenia.android.localnews.network.rsp.UserPoints

class UserPointsUpdateJob(private val userPoints: UserPoints?) {

    fun execute() {
        val safePoints = userPoints
        if (safePoints != null) {
            MmkvHelper.putObject(safePoints, "MMKV_KEY_CACHE_USER_ONLY_POINTS")
        }
    }
}
