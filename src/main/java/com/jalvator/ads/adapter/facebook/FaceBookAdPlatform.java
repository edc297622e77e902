/*
 * Starts the Meta Audience Network SDK and turns its init result into AdInitCallback calls tagged
 * with this platform's fixed id 11. initPlatform takes the Application from the app-wide holder
 * and enables the SDK debugger in debug or per-platform test mode. It then starts init with an
 * SdkInitListener wrapping the caller's callback, so the outcome arrives later through that
 * listener. getShowAdapterClass ties the platform to FaceBookActualAdAdapter.
 */
package com.jalvator.ads.adapter.facebook;

import app.platform.CoreUtils;

import android.app.Application;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.jalvator.ads.optActualAd.ad.BaseActualAdAdapter;
import com.jalvator.ads.optActualAd.impl.AdPlatform;

import app.ads.callback.AdInitCallback;
import app.ads.callback.AdInitError;

import app.visibility.AppContextHolder;

@Keep
public class FaceBookAdPlatform extends AdPlatform {
    private static final String TAG = "FaceBookAdPlatform";

    /**
     * A non-static inner class, so it can read the outer platform's id; it holds the caller's
     * callback until the SDK reports a result.
     */
    public final class SdkInitListener implements AudienceNetworkAds.InitListener {
        public final AdInitCallback callback;
        public SdkInitListener(AdInitCallback initCallback) {
            this.callback = initCallback;
        }
        @Override
        public final void onInitialized(AudienceNetworkAds.InitResult result) {
            AdInitCallback callback2 = this.callback;
            try {
                if (result.isSuccess()) {
                    callback2.onInitSuccess(getAdPlatformId());
                } else {
                    // A failed result forwards the SDK's own message.
                    callback2.onInitFailure(getAdPlatformId(), AdInitError.fromMessage(result.getMessage()));
                }
            } catch (Throwable e) {
                // If onInitSuccess itself throws, this reports failure with the result message, so
                // the callback can see a success followed by a failure.
                callback2.onInitFailure(getAdPlatformId(), AdInitError.fromMessage(result.getMessage()));
            }
        }
    }

    @Override
    public int getAdPlatformId() {
        return 11;
    }

    @Override
    public Class<? extends BaseActualAdAdapter> getShowAdapterClass() {
        return FaceBookActualAdAdapter.class;
    }

    @Override
    public void initPlatform(@NonNull AdInitCallback initCallback) {
        initSdk(AppContextHolder.getInstance().getApplication(), initCallback);
    }

    private void initSdk(Application application, @NonNull AdInitCallback initCallback) {
        // The debugger is switched on before initialize is called.
        if (CoreUtils.isDebugMode() || CoreUtils.isTestModeAdn(getAdPlatformId())) {
            AdSettings.turnOnSDKDebugger(application);
        }
        AudienceNetworkAds.buildInitSettings(application).withInitListener(new SdkInitListener(initCallback)).initialize();
    }
}
