/*
 * Handler whose kind picks the work: kind 0 opens a settings menu anchored on the clicked view and
 * offers the F unit and then the C unit, while any other kind refreshes the page. The chosen menu
 * item goes through a unit menu listener that wraps a dispatch function built with case 6.
 */
package ui.home.weather

import android.view.View
import app.callbacks2.CaseDispatchFunction
import app.popup.MenuItem
import app.popup.MenuItemType
import app.popup.MenuPopup
import app.popup.WeatherUnitMenuListener
import app.resource.StringRes
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity

class WeatherSettingFunction(
    private val activity: WeatherDetailActivity,
    private val kind: Int,
    ) : (Any?) -> Unit {

    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                // p1 must be the clicked View, or the cast throws.
                val view = (p1 as View)
                AnalyticsReporter.reportEvent("Weather_Setting_Click")
                val listener = CaseDispatchFunction(activity, 6)
                if (!activity.isFinishing) {
                    val menuItems: ArrayList<MenuItem> = arrayListOf()
                    menuItems.add(
                        MenuItem(
                            activity.getString(StringRes.App_Weather_Unit_F),
                            null,
                            MenuItemType.MENU_F,
                            26
                        )
                    )
                    menuItems.add(
                        MenuItem(
                            activity.getString(StringRes.App_Weather_Unit_C),
                            null,
                            MenuItemType.MENU_C,
                            26
                        )
                    )
                    val unitListener = WeatherUnitMenuListener(activity, listener)
                    val menuPop = MenuPopup(activity, menuItems, unitListener)
                    // Rechecked right before showing so the popup is never attached to a finishing
                    // or destroyed activity.
                    if (!activity.isFinishing && !activity.isDestroyed) {
                        menuPop.showAnchored(view)
                    }
                }
            }

            else -> {
                (p1 as Boolean).let {
                    // p1 must be a non-null Boolean or the cast throws; its value is not used.
                    activity.refreshPage()
                }
            }
        }
    }

}
