/*
 * Loads a Tradplus banner in two steps. When run, it fetches the default config string for adId
 * through ActivityFollowedMediaBinding.fetchDefaultConfig using the application context. It then
 * posts a Runnable through TaskExecutor that passes adType, adId and that config to the owner's
 * loadBanner.
 */
package ads.tradplus;

import java.util.HashMap;

import app.visibility.AppContextHolder;
import executor.TaskExecutor;

public final class BannerLoadTask implements Runnable {
    public final TradplusBannerPlatform owner;
    public final String adId;
    public final int adType;

    public BannerLoadTask(TradplusBannerPlatform tradplusBannerPlatform, String str, int i10, HashMap hashMap) {
        this.owner = tradplusBannerPlatform;
        this.adId = str;
        this.adType = i10;
    }

    @Override
    public final void run() {
        final String str = ActivityFollowedMediaBinding.fetchDefaultConfig(AppContextHolder.getInstance().getContext(), this.adId);
        // The config is held in a final local so that the posted Runnable can pass it on;
        // loadBanner runs wherever TaskExecutor.post delivers it.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                BannerLoadTask task = BannerLoadTask.this;
                TradplusBannerPlatform tradplusBannerPlatform = task.owner;
                tradplusBannerPlatform.loadBanner(task.adType, task.adId, str);
            }
        });
    }
}
