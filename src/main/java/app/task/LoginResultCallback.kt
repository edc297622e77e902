/*
 * Reacts to an activity result by trying to parse a ThirdAuthModel from the JSON string stored
 * under "third_auth_key"; the ActivityResult passed in is never read.
 */
package app.task

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.telrenia.android.localnews.model.ThirdAuthModel
import com.tencent.mmkv.MMKV
import app.util3.HashUtil
import app.task.PermissionType as TaskType

class LoginResultCallback : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(input: ActivityResult) {
        // A missing string, or an exception from the MMKV call, becomes "", which Gson parses to
        // null; a parse failure also yields null.
        val hasThirdAuth = try {
            HashUtil.getGson().fromJson(
                try {
                    MMKV.l().j("third_auth_key")
                } catch (e: Exception) {
                    e.toString()
                    ""
                } ?: "",
                ThirdAuthModel::class.java
            )
        } catch (e: Exception) {
            e.toString()
            null
        }

        if (hasThirdAuth != null) {
            val taskType = TaskType.LOGIN
            taskType.toString()
        }
    }
}
