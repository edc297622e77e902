package dispatch;

import androidx.activity.result.ActivityResultCallback;

import app.follow.FollowCityRepository;

import app.news.view.BaseDialogActivity;

import app.util2.Analytics;

import com.telrenia.android.localnews.model.City;
import com.telrenia.android.localnews.ui.settings.LocalFollowCitySettingsActivity;

// bind activity result callback
public final class ActivityResultHandler implements ActivityResultCallback {
    /**
     * The target must be a LocalFollowCitySettingsActivity and the result a City, or the casts
     * throw. Left out of the merged class: kind 0 (ModifyNickNameActivity's picked image, another
     * version's screen that no file holds; nothing builds kind 0).
     */
    public final int kind;
    public final BaseDialogActivity target;

    public ActivityResultHandler(BaseDialogActivity activity, int flag) {
        this.kind = flag;
        this.target = activity;
    }

    @Override
    public final void onActivityResult(Object data) {
        BaseDialogActivity activity = this.target;
        switch (this.kind) {
            default:
                City city = (City) data;

                // A null city means nothing was chosen, and the activity stays open.
                if (city != null) {
                    // Both events use "serviceCityId_displayName". The city is followed and the
                    // activity finished only after reporting.
                    // Analytics and AnalyticsReporter are one object under two names; these reports are Analytics'.
                    Analytics analyticsReporter = Analytics.INSTANCE;
                    analyticsReporter.recordInterAct(city.getServiceCityId() + "_"
                            + city.getDisplayName());
                    analyticsReporter.recordFollowAct(city.getServiceCityId() + "_"
                            + city.getDisplayName());
                    analyticsReporter.reportLocalComplete();
                    FollowCityRepository.INSTANCE.followCity(city);
                    ((LocalFollowCitySettingsActivity) activity).finish();
                    return;
                }
                return;
        }
    }

}
