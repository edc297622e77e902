/*
 * Initialises the Bigo ad SDK with the app id passed in at construction and forwards the outcome
 * to an AdInitCallback under this platform's fixed id 19. Success is reported from the SDK's
 * InitListener, so it may arrive after initPlatform returns, while an Exception thrown by the
 * config build or initialize is reported at once.
 */
package com.jalvator.ads.adapter.bigo;

import app.platform.CoreUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.jalvator.ads.optActualAd.ad.BaseActualAdAdapter;
import com.jalvator.ads.optActualAd.impl.AdPlatform;

import app.ads.callback.AdInitCallback;
import app.ads.callback.AdInitError;

import app.visibility.AppContextHolder;

import sg.bigo.ads.BigoAdSdk;
import sg.bigo.ads.api.AdConfig;

@Keep
public class BigoPlatform extends AdPlatform {

    private final String appId;

    public BigoPlatform(String appId) {
        this.appId = appId;
    }

    @Override
    public int getAdPlatformId() {
        return 19;
    }

    @Override
    public Class<? extends BaseActualAdAdapter> getShowAdapterClass() {
        return BigoActualAdAdapter.class;
    }

    @Override
    public void initPlatform(@NonNull final AdInitCallback initCallback) {
        try {
            // SDK debug is on when the whole app is in debug mode or when test mode is enabled for
            // this platform's id.
            BigoAdSdk.initialize(AppContextHolder.getInstance().getContext(), new AdConfig.Builder().setAppId(this.appId).setDebug(CoreUtils.isDebugMode() || CoreUtils.isTestModeAdn(getAdPlatformId())).build(), new BigoAdSdk.InitListener() {
                public void onInitialized() {
                    initCallback.onInitSuccess(getAdPlatformId());
                }
            });
        } catch (Exception e) {
            // The listener only reports success; failure reaches the callback only through this
            // catch, with text such as "19 init fail:" followed by the exception message.
            initCallback.onInitFailure(getAdPlatformId(),AdInitError.fromMessage(getAdPlatformId() + " init fail:" + e.getMessage()));
        }
    }
}
