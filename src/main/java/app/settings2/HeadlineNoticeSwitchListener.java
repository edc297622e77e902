/*
 * Handles the headline switch on the notification settings screen. A logged-in user who is not VIP
 * gets the switch turned back and is sent to ProductionActivity with the "Close_Headline" label. A
 * VIP user's touch sets the user's program-news notice to 1 when turned on or 0 when turned off,
 * each with its own analytics event. After any change, a coroutine built around the switch is
 * launched in the activity's lifecycle scope.
 */
package app.settings2;

import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import app.api.UserManager;
import com.telrenia.android.localnews.network.rsp.User;
import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity;
import com.telrenia.android.localnews.ui.vip.ProductionActivity;
import coroutine.CoroutineLauncher;
import app.util2.AnalyticsReporter;

public final class HeadlineNoticeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final NewsNotificationSettingsActivity activity;
    public final SwitchCompat switchView;
    public final User user;

    public HeadlineNoticeSwitchListener(NewsNotificationSettingsActivity newsNotificationSettingsActivity, SwitchCompat switchCompat, User user) {
        this.activity = newsNotificationSettingsActivity;
        this.switchView = switchCompat;
        this.user = user;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = NewsNotificationSettingsActivity.NO_VALUE;
        // The headline notice is never changed when no user is logged in; only the launch below
        // runs.
        if (UserManager.getUser() != null) {
            if (!UserManager.isVip()) {
                // Sets the switch back to its earlier state before sending a user who is not VIP
                // to ProductionActivity.
                this.switchView.setChecked(!z);
                int i1 = ProductionActivity.NO_VALUE;
                ProductionActivity.Navigator.start(this.activity, "Close_Headline");
            } else if (compoundButton.isPressed()) {
                User user = this.user;
                if (z) {
                    AnalyticsReporter.INSTANCE.reportEvent("NotificaionSetting_Headline_Open");
                    user.setProgramNewsNotice(1);
                } else {
                    AnalyticsReporter.INSTANCE.reportEvent("NotificaionSetting_Headline_Close");
                    user.setProgramNewsNotice(0);
                }
            }
        }
        // Runs after every branch, including the rejected non-VIP case.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), null, null, new HeadlineSwitchReenable(this.switchView, null), 3);
    }
}
