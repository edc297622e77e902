package app.task

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import com.telrenia.android.localnews.ui.task.TaskActivity

/**
 * Handles an activity result returned to TaskActivity.
 * Proceeds only if the coarse location permission is now granted.
 */
class LocationPermissionResultCallback(
    private val activity: TaskActivity,
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        val context = activity
        // The result code is not read; only the current coarse location permission decides, so
        // returning without granting it does nothing.
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            activity.onLocationOpened()
        }
    }
}
