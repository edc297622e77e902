/*
 * Bundles three handlers in one function object, picked by actionType: 0 refreshes the user on the
 * about screen, 1 opens city search from follow-city settings, and any other value opens the
 * system app-details page. outerObject and p1 must match the chosen type, or the casts throw.
 */
package app.settings2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.telrenia.android.localnews.core.eventbus.RefreshUserEvent
import com.telrenia.android.localnews.ui.settings.AboutActivity
import com.telrenia.android.localnews.ui.settings.CitySearchActivity
import com.telrenia.android.localnews.ui.settings.LocalFollowCitySettingsActivity
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment
import kotlinx.coroutines.launch

class SettingsClickAction(private val outerObject: Any?, private val actionType: Int) :
    (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (actionType) {
            0 -> {
                val event = p1 as RefreshUserEvent
                val about = outerObject as AboutActivity
                // The refresh runs in the activity's lifecycleScope, so it is cancelled when that
                // activity is destroyed.
                about.lifecycleScope.launch {
                    about.userRefresh()
                }
            }
            1 -> {
                val view = p1 as View
                // The cast is to a nullable type, so a null outerObject makes this branch do
                // nothing instead of throwing.
                val activity: Activity? = outerObject as LocalFollowCitySettingsActivity?
                activity?.startActivity(CitySearchActivity.CityNavigator.createIntent(activity, 7))
            }
            else -> {
                val view = p1 as View
                val settingsLauncher = (outerObject as LocationSettingFragment)
                    .settingsLauncher ?: return
                val intent = Intent(ACTION_APPLICATION_DETAILS_SETTINGS)
                intent.data =
                    Uri.fromParts("package", outerObject.requireActivity().packageName, null)
                settingsLauncher.launch(intent)
            }
        }
    }
}
