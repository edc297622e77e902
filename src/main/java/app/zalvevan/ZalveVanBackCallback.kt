/*
 * Handles back presses, enabled from construction, by clearing the activity's selection and then
 * finishing it.
 */
package app.zalvevan

import androidx.activity.OnBackPressedCallback
import com.telrenia.android.localnews.ui.maps.ZalveVanActivity

class ZalveVanBackCallback(val activity: ZalveVanActivity) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        activity.clearSelection()
        activity.finish()
    }
}
