/*
 * Sends a throttled user heartbeat. It runs only inside a daytime window and at most once every
 * two hours, and it stores the send time in MMKV only after a successful response.
 */
package app.push3

import app.api.ImmersiveReadRepository
import app.network.safeApiCall as withApi
import app.util2.DateUtils
import com.tencent.mmkv.MMKV

internal class UpdateUserActiveCoroutine {
    suspend fun updateUserActive() {
        val timeSeconds = DateUtils.getMillisSinceMidnight()
        // Only between 07:00 and 23:00
        if (timeSeconds !in 25200L until 82800L) {
            return
        }
        // A missing key or a failed read gives 0, so the time check below lets the heartbeat go
        // out.
        val lastUpdateTime = try {
            MMKV.defaultMMKV().decodeLong("key_heartbeat_update_time")
        } catch (e: Exception) {
            e.toString()
            0L
        }
        val currentTime = System.currentTimeMillis()
        // The limit is 7,200,000 ms: with a last send one hour ago, the difference is 3,600,000,
        // so the call returns.
        if (currentTime - lastUpdateTime < 2 * 60 * 60 * 1000) {
            return
        }
        val result =
            withApi(ImmersiveReadRepository) { it.sendHeartbeat() }
        // No timestamp is stored on an error or a nonzero code, so the next call tries again.
        if (result.error != null || result.data?.code != 0) {
            return
        }

        try {
            MMKV.defaultMMKV().encode("key_heartbeat_update_time", System.currentTimeMillis())
        } catch (e: Exception) {
            e.toString()
        }
    }
}
