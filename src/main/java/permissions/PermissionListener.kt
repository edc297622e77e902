package permissions

import com.hjq.permissions.OnPermissionCallback
import java.util.ArrayList

/**
 * The permission callback under the names its implementers use (app.dispatch.PermissionCallback):
 * onPermissionResult hears a refusal, onPermissionDenied the grant. The request calls the
 * library's onGranted / onDenied, which hand on to them.
 */
interface PermissionListener : OnPermissionCallback {
    /** A refusal; refusedForever when the system will not ask again. */
    fun onPermissionResult(permissions: ArrayList<String>, refusedForever: Boolean)

    /** The grant; all when every permission asked for was granted. */
    fun onPermissionDenied(permissions: ArrayList<String>, all: Boolean)

    override fun onGranted(permissions: List<String>, all: Boolean) {
        onPermissionDenied(ArrayList(permissions), all)
    }

    override fun onDenied(permissions: List<String>, never: Boolean) {
        onPermissionResult(ArrayList(permissions), never)
    }
}
