package ads

import android.app.Activity

/**
 * Stand-in for the ad networks' interstitials (they aren't rebuilt here): the SDK is never
 * initialized and no interstitial fills, so a caller falls through to its content.
 */
object AdHelper {
    /** Set once an ad SDK has started; none does here. */
    var isInitialized = false

    fun canShowInterstitial(): Boolean = false

    /** Shows the interstitial of [placement]; with no fill it shows nothing and answers false. */
    fun showInterstitial(activity: Activity, placement: String, callback: AdStateListener): Boolean = false
}
