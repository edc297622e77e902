/*
 * Click callback for the forced-news push screen, branching on the action given at construction: 2
 * opens the main screen, 1 logs a "Blank" click and dismisses, and other values do nothing; it
 * always returns Unit.
 */
package app.push4;

import android.view.View;

import com.telrenia.android.localnews.ui.push.ForceNewsPushActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ForceNewsClickHandler implements Function1 {
    
    public final int action;
    
    public final ForceNewsPushActivity activity;
    
    public ForceNewsClickHandler(int action, ForceNewsPushActivity forceNewsPushActivity) {
        this.action = action;
        this.activity = forceNewsPushActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // A non-View argument makes this cast throw ClassCastException.
        View it = (View) obj;
        int action = this.action;
        ForceNewsPushActivity forceNewsPushActivity = this.activity;
        if (action == 2) {
            ForceNewsPushActivity.openMainScreen(forceNewsPushActivity);
        }
        if (action == 1) {
            forceNewsPushActivity.logClick("Blank");
            forceNewsPushActivity.dismiss();
        }
        return Unit.INSTANCE;
    }
}
