/*
 * Click callback for the weather warning push screen, chosen by the action fixed at construction:
 * 2 calls onWarningClick, 1 logs a "Blank" click and dismisses the screen, and other values do
 * nothing. It returns Unit, since Function1 requires a return value.
 */
package app.push4;

import android.view.View;

import com.telrenia.android.localnews.ui.push.WeatherWarningPushActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WeatherWarningPushClickHandler implements Function1 {
    
    public final int action;
    
    public final WeatherWarningPushActivity activity;
    
    public WeatherWarningPushClickHandler(int action, WeatherWarningPushActivity weatherWarningPushActivity) {
        this.action = action;
        this.activity = weatherWarningPushActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A non-View argument makes this cast throw ClassCastException.
        View container = (View) obj;
        int action = this.action;
        WeatherWarningPushActivity weatherWarningPushActivity = this.activity;
        if (action == 2) {
            WeatherWarningPushActivity.onWarningClick(weatherWarningPushActivity);
        }
        if (action == 1) {
            weatherWarningPushActivity.logClick("Blank");
            weatherWarningPushActivity.dismiss();
        }
        return Unit.INSTANCE;
    }
}
