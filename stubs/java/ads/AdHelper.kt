package ads

import android.app.Activity

/**
 * Stand-in for the ad networks' interstitials (they aren't rebuilt here): the SDK is never
 * initialized and no interstitial fills, so a caller falls through to its content.
 */
object AdHelper {
    /** Set once an ad SDK has started; none does here. */
    var isInitialized = false

    /** True when the user's ads are switched off; ads never reach the user here either way. */
    fun isAdFree(): Boolean = false

    fun canShowInterstitial(): Boolean = false

    /** Shows the interstitial of [placement]; with no fill it shows nothing and answers false. */
    fun showInterstitial(activity: Activity, placement: String, callback: AdStateListener): Boolean = false
}
