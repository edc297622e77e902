/*
 * Handles the outcome of a coarse location permission request for TaskActivity. The Boolean result
 * is not read; the permission is checked again instead. If it is still denied and no rationale may
 * be shown, the guide screen opens. If it is granted, onLocationOpened is called. If it is denied
 * but a rationale may still be shown, nothing happens.
 */
package app.task

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultCallback
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.telrenia.android.localnews.ui.settings.guide.location.LocationPermissionGuideActivity
import com.telrenia.android.localnews.ui.task.TaskActivity

/**
 * Handles the result from the runtime location permission request.
 * If the permission is denied and no rationale may be shown anymore,
 * opens the location permission guide.
 */
class LocationPermissionRequester(
    private val activity: TaskActivity,
) : ActivityResultCallback<Boolean> {

    override fun onActivityResult(result: Boolean) {
        val context = activity
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
            !ActivityCompat.shouldShowRequestPermissionRationale(context, Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            val intent = Intent(context, LocationPermissionGuideActivity::class.java).apply {
                putExtra("from", "Task")
            }
            // The launcher may be null, in which case the guide is not opened and nothing else
            // runs.
            activity.settingsLauncher?.launch(intent)
        } else if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            activity.onLocationOpened()
        }
    }
}
