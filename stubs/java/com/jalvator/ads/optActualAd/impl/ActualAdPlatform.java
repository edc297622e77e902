// Stand-in for the ad mediation SDK's ActualAdPlatform: one network as the SDK registers it, with
// its id, its adapter class and its initialisation.
package com.jalvator.ads.optActualAd.impl;

import app.ads.callback.AdInitCallback;

import com.jalvator.ads.optActualAd.ad.BaseActualAdAdapter;

public abstract class ActualAdPlatform {
    private volatile boolean initSucceed;

    public abstract int getAdPlatformId();

    public abstract Class<? extends BaseActualAdAdapter> getShowAdapterClass();

    public abstract void initPlatform(AdInitCallback initCallback);

    /** Initialises the network once: after a success, later calls answer success straight away. */
    public void init(final AdInitCallback initCallback) {
        if (initSucceed) {
            initCallback.onInitSuccess(getAdPlatformId());
            return;
        }
        initPlatform(new AdInitCallback() {
            @Override
            public void onInitFailure(int type, app.ads.callback.AdInitError adInitError) {
                initCallback.onInitFailure(type, adInitError);
            }

            @Override
            public void onInitSuccess(int type) {
                initSucceed = true;
                initCallback.onInitSuccess(type);
            }
        });
    }

    public boolean isInitSucceed() { return initSucceed; }

    public void setInitSucceed(boolean initSucceed) { this.initSucceed = initSucceed; }
}
