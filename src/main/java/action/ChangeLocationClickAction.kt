package action

import com.telrenia.android.localnews.ui.home.news.ForyouFragment
import com.telrenia.android.localnews.ui.settings.LocalSettingActivity
import com.telrenia.android.localnews.ui.settings.LocationSettingFragment

/**
 * The "change location" tap of a feed's empty view, chosen by kind: 1 is the For You list's,
 * which opens the location settings on the located city (as the local list's does).
 */
class ChangeLocationClickAction(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> {
                // requireActivity throws if the fragment is not attached.
                val activity = (target as ForyouFragment).requireActivity()
                LocalSettingActivity.LocationLauncher.start(activity, LocationSettingFragment.LocationSource.Located_City)
            }
        }
    }
}
