/*
 * Click callback for the weather push screen, chosen by action: 2 calls onWeatherClick, 1 records
 * a "Blank" click through trackClick and dismisses, and any other value does nothing; Unit is
 * returned in every case.
 */
package app.push4;

import android.view.View;

import com.telrenia.android.localnews.ui.push.WeatherPushActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WeatherPushClickHandler implements Function1 {
    
    public final int action;
    
    public final WeatherPushActivity activity;
    
    public WeatherPushClickHandler(int action, WeatherPushActivity weatherPushActivity) {
        this.action = action;
        this.activity = weatherPushActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A non-View argument makes this cast throw ClassCastException.
        View container = (View) obj;
        int action = this.action;
        WeatherPushActivity weatherPushActivity = this.activity;
        if (action == 2) {
            WeatherPushActivity.onWeatherClick(weatherPushActivity);
        }
        if (action == 1) {
            weatherPushActivity.trackClick("Blank");
            weatherPushActivity.dismiss();
        }
        return Unit.INSTANCE;
    }
}
