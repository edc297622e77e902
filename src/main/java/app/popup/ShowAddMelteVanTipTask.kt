/*
 * When run, creates a new AddMelteVanTipPop for the activity and shows it against the anchor view.
 */
package app.popup

import android.view.View
import androidx.fragment.app.FragmentActivity

class ShowAddMelteVanTipTask(
    val parentView: View,
    val activity: FragmentActivity,
    val anchor: View,
) : Runnable {
    override fun run() {
        AddMelteVanTipPop(activity)
            .showAsDropDown(anchor)
    }
}
