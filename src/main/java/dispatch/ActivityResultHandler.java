package dispatch;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import androidx.lifecycle.LifecycleOwnerKt;

import app.follow.FollowCityRepository;

import app.news.view.BaseDialogActivity;

import app.util2.AnalyticsReporter;

import com.telrenia.android.localnews.model.City;
import com.telrenia.android.localnews.ui.modifynickname.ModifyNickNameActivity;
import com.telrenia.android.localnews.ui.settings.LocalFollowCitySettingsActivity;

import coroutine.CoroutineLauncher;

import kotlin.Pair;

// bind activity result callback
public final class ActivityResultHandler implements ActivityResultCallback {
    /**
     * With kind 0, target must be a ModifyNickNameActivity and the result a Pair. With any other
     * kind it must be a LocalFollowCitySettingsActivity and the result a City, or the casts throw.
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
            case 0:
                Pair selectData = (Pair) data;

                Uri uri = (Uri) selectData.u;
                // No image was picked, so nothing is launched.
                if (uri == null) {
                    return;
                }
                CoroutineLauncher.launch(LifecycleOwnerKt.getLifecycleScope((ModifyNickNameActivity) activity), null, null,
                        new ModifyNickNameActivity.PickedImageJob((ModifyNickNameActivity) activity, selectData, uri, null), 3);
                return;
            default:
                City city = (City) data;

                // A null city means nothing was chosen, and the activity stays open.
                if (city != null) {
                    // Both events use "serviceCityId_displayName". The city is followed and the
                    // activity finished only after reporting.
                    AnalyticsReporter analyticsReporter = AnalyticsReporter.INSTANCE;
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
