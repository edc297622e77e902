/*
 * First step of a first-time interstitial load: it gets a configuration string for the ad id from
 * ActivityFollowedMediaBinding.resolveAdId, then posts an InterstitialLoadRunnable through
 * TaskExecutor to load with it.
 */
package ads.tradplus;

import android.content.Context;

import java.util.HashMap;

import app.visibility.AppContextHolder;
import executor.TaskExecutor;

public final class ResolveAdIdRunnable implements Runnable {

    public final TradplusInterstitialPlatform platform;
    public final String adId;

    public ResolveAdIdRunnable(TradplusInterstitialPlatform platform, String adId, HashMap extraInfo) {
        this.platform = platform;
        this.adId = adId;
    }

    @Override
    public final void run() {

        Context context = AppContextHolder.instance().context();
        String resolved = ActivityFollowedMediaBinding.resolveAdId(context, this.adId);

        TaskExecutor.getInstance().post(new InterstitialLoadRunnable(this, resolved));
    }
}
