/*
 * Registers the Amazon ad SDK for the app id given at construction and reports the outcome through
 * an AdInitCallback, tagged with this platform's fixed id 34. Initialisation is handed to
 * ExecutorUtil as a task, so initPlatform returns without waiting for the result, and the callback
 * is invoked from inside that task. getShowAdapterClass links the platform to
 * AmazonActualAdAdapter, which creates the ad objects.
 */
package com.jalvator.ads.adapter.amazon;

import app.platform.CoreUtils;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.amazon.device.ads.AdRegistration;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.admanager.log.ThrowableLogHelper;
import com.jalvator.ads.optActualAd.ad.BaseActualAdAdapter;
import com.jalvator.ads.optActualAd.impl.AdPlatform;

import app.ads.callback.AdInitCallback;
import app.ads.callback.AdInitError;

import app.visibility.AppContextHolder;

import executor.ExecutorUtil;

@Keep
public class AmazonAdPlatform extends AdPlatform {

    /**
     * Amazon app id, fixed at construction and passed to AdRegistration on each init.
     */
    private final String appId;

    public AmazonAdPlatform(String appId) {
        this.appId = appId;
    }

    @Override
    public int getAdPlatformId() {
        return 34;
    }

    @Override
    public Class<? extends BaseActualAdAdapter> getShowAdapterClass() {
        return AmazonActualAdAdapter.class;
    }

    @Override
    public void initPlatform(@NonNull final AdInitCallback initCallback) {
        AdLog.d("AmazonAdPlatform init");
        ExecutorUtil.execute(new Runnable() {
            public void run() {
                try {
                    // The context comes from the app-wide holder rather than from the caller.
                    Context applicationContext = AppContextHolder.getInstance().getContext();
                    AdRegistration.getInstance(AmazonAdPlatform.this.appId, applicationContext);
                    AdRegistration.useGeoLocation(true);
                    // Test ads and SDK logging are switched on only in debug mode, after
                    // registration and geolocation are set.
                    if (CoreUtils.isDebugMode()) {
                        AdRegistration.enableTesting(true);
                        AdRegistration.enableLogging(true);
                    }
                    initCallback.onInitSuccess(getAdPlatformId());
                } catch (Throwable e) {
                    AdLog.e(ThrowableLogHelper.exception(e));
                    initCallback.onInitFailure(getAdPlatformId(),AdInitError.fromMessage(getAdPlatformId() + " init fail:" + e.getMessage()));
                }
            }
        });
    }
}
