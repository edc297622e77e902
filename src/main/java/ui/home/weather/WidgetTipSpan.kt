/*
 * Clickable text span that opens the add-weather-widget tip dialog through the activity's fragment
 * manager when tapped.
 */
package ui.home.weather

import android.text.style.ClickableSpan
import android.view.View
import com.telrenia.android.localnews.ui.dialog.AddWeatherWidgetTipDialog
import com.telrenia.android.localnews.ui.home.weather.WeatherDetailActivity

class WidgetTipSpan(
    private val activity: WeatherDetailActivity
) :
    ClickableSpan() {
    override fun onClick(widget: View) {
        AddWeatherWidgetTipDialog().showDialog(activity.supportFragmentManager)
    }
}
