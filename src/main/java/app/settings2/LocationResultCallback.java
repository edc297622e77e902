/*
 * Finishes the location screen as soon as the launched activity returns, without looking at the
 * result code or data.
 */
package app.settings2;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.telrenia.android.localnews.ui.settings.LocationActivity;

public final class LocationResultCallback implements ActivityResultCallback {
    public final LocationActivity activity;

    public LocationResultCallback(LocationActivity locationActivity) {
        this.activity = locationActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult activityResult = (ActivityResult) obj;
        int i = LocationActivity.NO_VALUE;
        // Finishing happens for every result, whether it is OK or canceled.
        this.activity.finish();
    }
}
