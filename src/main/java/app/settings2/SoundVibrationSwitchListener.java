/*
 * Handles the sound-and-vibration switch on the notification settings screen, with no login or VIP
 * check. It first makes switchThree in the binding unclickable. If the user pressed the switch,
 * the user's sound-vibration value becomes 1 or 0 and an open or close event is reported. A
 * coroutine holding the activity is then launched in its lifecycle scope.
 */
package app.settings2;

import android.widget.CompoundButton;

import androidx.lifecycle.LifecycleOwnerKt;

import app.ui.binding.SettingsNoticeBinding;
import com.telrenia.android.localnews.network.rsp.User;
import com.telrenia.android.localnews.ui.settings.NewsNotificationSettingsActivity;
import coroutine.CoroutineLauncher;
import app.util2.AnalyticsReporter;

public final class SoundVibrationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final NewsNotificationSettingsActivity activity;
    public final User user;

    public SoundVibrationSwitchListener(NewsNotificationSettingsActivity newsNotificationSettingsActivity, User user) {
        this.activity = newsNotificationSettingsActivity;
        this.user = user;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = NewsNotificationSettingsActivity.NO_VALUE;
        ((SettingsNoticeBinding) this.activity.getBinding()).switchThree.setClickable(false);
        // The isPressed check keeps changes set from code from writing the setting or sending
        // events.
        if (compoundButton.isPressed()) {
            User user = this.user;
            if (z) {
                AnalyticsReporter.INSTANCE.reportEvent("NotificaionSetting_SoundVibration_Open");
                user.setSoundVibration(1);
            } else {
                AnalyticsReporter.INSTANCE.reportEvent("NotificaionSetting_SoundVibration_Close");
                user.setSoundVibration(0);
            }
        }
        // switchThree is left unclickable here; making it clickable again is left to code outside
        // this method.
        CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope(this.activity), null, null, new SoundSwitchReenable(this.activity, null), 3);
    }
}
