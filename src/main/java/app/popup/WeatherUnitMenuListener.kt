/*
 * Applies a temperature-unit choice from the weather menu: the Celsius entry maps to unit 1 and
 * the Fahrenheit entry to unit 0. Each choice reports analytics, updates WeatherConst, hands the
 * unit to MMKV under a per-country key and then passes the same unit to the callback.
 */
package app.popup

import base.BaseActivity
import app.callbacks2.CaseDispatchFunction
import app.location.CityLocator2
import app.util2.AnalyticsReporter
import com.telrenia.android.localnews.weather.data.WeatherConst
import com.tencent.mmkv.MMKV

class WeatherUnitMenuListener(
    private val activity: BaseActivity,
    private val callback: CaseDispatchFunction
) : MenuPopup.ItemClickListener {

    override fun onItemClick(menu: MenuItemType) {
        if (activity.isFinishing) {
            return
        }
        when (menu) {
            MenuItemType.MENU_WC -> {
                //摄氏
                AnalyticsReporter.reportEvent("Weather_Setting_Centigrade_Click")
                WeatherConst.changeUnit(1)
                // The key is scoped by the detected country code, so each country keeps its own
                // unit setting; a code of US gives weather_unit_type followed by US.
                val key = "weather_unit_type" + CityLocator2.detectCountryCode()
                // A failing MMKV call is swallowed, so the callback below still runs with the
                // chosen unit.
                try {
                    MMKV.l().o(1,key)
                }catch(e : Exception){
                    e.toString()
                }
                callback.invoke(1)
            }
            MenuItemType.MENU_WF -> {
                //华氏
                AnalyticsReporter.reportEvent("Weather_Setting_Fahrenheit_Click")
                WeatherConst.changeUnit(0)
                // Built the same way as the Celsius key, so both choices overwrite one shared
                // per-country entry.
                val key = "weather_unit_type" + CityLocator2.detectCountryCode()
                try {
                    MMKV.l().o(0,key)
                }catch(e : Exception){
                    e.toString()
                }
                callback.invoke(0)
            }
            else -> {}
        }
    }
}
