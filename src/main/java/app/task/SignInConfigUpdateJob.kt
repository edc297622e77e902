/*
 * Patches the cached sign-in config with a fresh user status. It parses the TaskSignInConfigResp
 * stored as JSON, swaps in userStatus and writes the object back under the same key.
 */
package app.task

import app.util2.MmkvHelper
import app.util3.HashUtil
import com.telrenia.android.localnews.network.rsp.SignInUserStatus
import com.telrenia.android.localnews.network.rsp.TaskSignInConfigResp
import com.tencent.mmkv.MMKV

class SignInConfigUpdateJob(private val userStatus: SignInUserStatus?) {

    fun execute() {
        // A null status leaves the cache untouched.
        if (userStatus != null) {
            val oldSignInConfig: TaskSignInConfigResp? = try {
                HashUtil.getGson().fromJson(
                    try {
                        MMKV.l().j("mmkv_key_cache_user_task_sign_in_config")
                    } catch (e: Exception) {
                        e.toString()
                        ""
                    } ?: "", TaskSignInConfigResp::class.java
                )
            } catch (e: Exception) {
                e.toString()
                null
            }

            // Without a parsable cached config nothing is written, so this never creates one.
            if (oldSignInConfig != null) {
                oldSignInConfig.userStatus = userStatus
                MmkvHelper.putObject(
                    oldSignInConfig,
                    "mmkv_key_cache_user_task_sign_in_config"
                )
            }
        }
    }
}
