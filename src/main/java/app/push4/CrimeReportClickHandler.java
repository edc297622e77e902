/*
 * Kotlin click callback for the crime report push screen that does one of two things, chosen by
 * the action given at construction. Action 1 logs a "Blank" click and dismisses the screen, action
 * 2 reports an analytics event and opens the main screen, and any other value does nothing.
 */
package app.push4;

import android.view.View;

import com.telrenia.android.localnews.ui.push.CrimeReportPushActivity;

import app.util2.Analytics;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CrimeReportClickHandler implements Function1 {
    
    public final int action;
    
    public final CrimeReportPushActivity activity;
    
    public CrimeReportClickHandler(int action, CrimeReportPushActivity crimeReportPushActivity) {
        this.action = action;
        this.activity = crimeReportPushActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // The argument must be a View, otherwise this cast throws ClassCastException.
        View container = (View) obj;
        int action = this.action;
        CrimeReportPushActivity crimeReportPushActivity = this.activity;
        if (action == 1) {
            crimeReportPushActivity.logClick("Blank");
            crimeReportPushActivity.dismiss();
        }
        if (action == 2) {
            Analytics analytics = Analytics.INSTANCE;
            analytics.reportEvent("Sum_CrimeMap_ActivityClick");
            CrimeReportPushActivity.openMainScreen(crimeReportPushActivity);
        }
        return Unit.INSTANCE;
    }
}
