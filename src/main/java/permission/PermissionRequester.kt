package permission

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * The permission screen's name for XXPermissions: request names the permissions, onResult asks
 * for them and hands the answer to the callback.
 */
class PermissionRequester(activity: FragmentActivity) {
    private val permissions = XXPermissions.with(activity)

    fun request(vararg names: String) {
        permissions.permission(*names)
    }

    fun onResult(callback: OnPermissionCallback) {
        permissions.request(callback)
    }

    companion object {
        fun isGranted(context: Context, vararg names: String): Boolean = XXPermissions.isGranted(context, *names)
    }
}
