/*
 * Handles the do-not-disturb switch on the notification settings screen. Unlike the gated
 * switches, it has no login or VIP check. switchOne in the binding is made unclickable first. A
 * user touch then sets the user's DND mode to 1 or 0 and reports the matching event. A coroutine
 * built from the activity is launched in its lifecycle scope.
 */
package app.settings2;

import android.widget.CompoundButton;

import androidx.lifecycle.LifecycleOwnerKt;

import app.ui.binding.SettingsNoticeBinding;
import com.telrenia.android.localnews.network.rsp.User;
import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity;
import coroutine.CoroutineLauncher;
import app.util2.AnalyticsReporter;

public final class NoDisturbSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final NewsNotificationSettingsActivity activity;
    public final User user;

    public NoDisturbSwitchListener(NewsNotificationSettingsActivity newsNotificationSettingsActivity, User user) {
        this.activity = newsNotificationSettingsActivity;
        this.user = user;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = NewsNotificationSettingsActivity.NO_VALUE;
        ((SettingsNoticeBinding) this.activity.getBinding()).switchOne.setClickable(false);
        // Changes set from code leave isPressed false, so they neither write DND mode nor report
        // an event.
        if (compoundButton.isPressed()) {
            User user = this.user;
            if (z) {
                AnalyticsReporter.INSTANCE.reportEvent("NotificaionSetting_NoDisturb_Open");
                user.setDndMode(1);
            } else {
                AnalyticsReporter.INSTANCE.reportEvent("NotificaionSetting_NoDisturb_Close");
                user.setDndMode(0);
            }
        }
        // switchOne stays unclickable after this method returns; only code outside this listener,
        // such as the launched coroutine, can make it clickable again.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), null, null, new DisturbSwitchReenable(this.activity, null), 3);
    }
}
