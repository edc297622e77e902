package gl

import app.visibility.AppContextHolder
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object GoogleServiceChecker {
    // GUESS: the tree holds no body for this; only its call site (logged beside a billing setup failure).
    fun inAvailable(): Boolean {
        val context = AppContextHolder.instance.context ?: return false
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS
    }
}
