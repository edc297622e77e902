/*
 * Coroutine body that marks the local tab's bottom-bar badge and records on the activity whether a
 * city still has to be located.
 */
package app.event

import androidx.core.content.ContextCompat
import com.telrenia.android.localnews.ui.MainActivity
import app.location.CityLocator
import com.telrenia.android.localnews.R
import app.ui.binding.ActivityMainBinding
import kotlinx.coroutines.CoroutineScope

class LocalBadgeCoroutine(val activity: MainActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val navigationMain = activity.binding

        // getOrCreateBadge returns the existing badge when there is one, so repeated runs restyle
        // a single badge.
        val badge = (navigationMain as ActivityMainBinding).bottomNavigation.getOrCreateBadge(R.id.navigation_local)
        // needLocate becomes true only when no located city is stored; the badge is shown in both
        // cases.
        activity.needLocate = !CityLocator.hasLocatedCity()

        // The badge colour the other bottom-bar badges use (MainActivity: ColorRes.c2).
        badge.backgroundColor = ContextCompat.getColor(activity, ColorRes.c2)
        badge.setVisible(true)
    }
}
