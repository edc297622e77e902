/*
 * Reads the stored default config for one ad id away from the caller, then posts a
 * RewardLoadCallbackTask through TaskExecutor so that loadRewardAd runs with that config.
 */
package ads.tradplus;

import android.content.Context;

import executor.TaskExecutor;

import app.visibility.AppContextHolder;

import java.util.HashMap;

public final class RewardLoadTask implements Runnable {

    public final String adId;

    public final TradplusRewardAd owner;

    public RewardLoadTask(TradplusRewardAd owner, String adId, HashMap<String, Object> ecpmMap) {
        this.owner = owner;
        this.adId = adId;
    }

    @Override
    public void run() {
        Context context = AppContextHolder.getInstance().getContext();
        // This may be null; loadRewardAd then skips setDefaultConfig.
        String defaultConfig = ActivityFollowedMediaBinding.loadDefaultConfig(context, adId);
        RewardLoadCallbackTask callbackTask = new RewardLoadCallbackTask(this, defaultConfig);
        TaskExecutor.getInstance().post(callbackTask);
    }
}
