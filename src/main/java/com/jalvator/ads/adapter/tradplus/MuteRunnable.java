/*
 * Mutes Google Mobile Ads app audio and sets its volume to zero when the ad config asks for mute.
 * It runs the calls only once per process, using the appMutedSet flag on the shared
 * AdConfigManager.
 */
package com.jalvator.ads.adapter.tradplus;

import app.config.AdConfigManager;

import com.google.android.gms.ads.MobileAds;

public final class MuteRunnable implements Runnable {
    @Override
    public final void run() {
        try {
            if (AdConfigManager.getInstance().adConfig.isMute()) {
                AdConfigManager manager = AdConfigManager.getInstance();
                //静音只设置一次
                if (!manager.appMutedSet) {
                    // The flag is set before the SDK calls. If either call throws, later runs
                    // still skip it, and the catch only prints the trace.
                    manager.appMutedSet = true;
                    MobileAds.setAppMuted(true);
                    MobileAds.setAppVolume(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
