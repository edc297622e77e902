package app.permission

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * One runtime-permission request, handed to XXPermissions: the permissions added, then asked for
 * through the host activity with the callback. A host that is no FragmentActivity asks nothing.
 */
class PermissionRequest(private val activity: Context?) {

    private val permissions = ArrayList<String>()

    fun permission(permission: String): PermissionRequest {
        permissions.add(permission)
        return this
    }

    fun addPermission(permission: String): PermissionRequest = permission(permission)

    fun request(callback: OnPermissionCallback) {
        val host = activity as? FragmentActivity ?: return
        XXPermissions.with(host).permission(*permissions.toTypedArray()).request(callback)
    }

    fun callback(callback: OnPermissionCallback) = request(callback)
}
