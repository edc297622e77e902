/*
 * Reads the stored default config for one ad id away from the caller, then posts a
 * LoadCallbackTask through TaskExecutor so that loadNativeAd runs with that config.
 */
package ads.tradplus;

import android.content.Context;

import executor.TaskExecutor;

import app.visibility.AppContextHolder;

import java.util.HashMap;

public final class LoadTask implements Runnable {
    public final String adId;

    public final TradplusNativeAd owner;

    public LoadTask(TradplusNativeAd owner, String adId, HashMap<String, Object> ecpmMap) {
        this.owner = owner;
        this.adId = adId;
    }

    @Override
    public void run() {
        Context context = AppContextHolder.getInstance().getContext();
        // This may be null; loadNativeAd then skips setDefaultConfig.
        String defaultConfig = ActivityFollowedMediaBinding.loadDefaultConfig(context, adId);
        LoadCallbackTask callbackTask = new LoadCallbackTask(this, defaultConfig);
        TaskExecutor.getInstance().post(callbackTask);
    }
}
