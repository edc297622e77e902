/*
 * Splash counterpart of the banner load task. When run, it fetches the default config for adId
 * with the application context. It then posts a Runnable through TaskExecutor that calls the
 * owner's loadWithConfig with the adId and that config.
 */
package ads.tradplus;

import java.util.HashMap;

import app.visibility.AppContextHolder;
import executor.TaskExecutor;

public final class SplashLoadTask implements Runnable {
    public final TradplusSplashAd owner;
    public final String adId;

    public SplashLoadTask(TradplusSplashAd owner, String str, HashMap hashMap) {
        this.owner = owner;
        this.adId = str;
    }

    @Override // java.lang.Runnable
    public final void run() {
        final String str = ActivityFollowedMediaBinding.fetchDefaultConfig(AppContextHolder.getInstance().getContext(), this.adId);
        TaskExecutor.getInstance().post(new Runnable() {
            @Override // java.lang.Runnable
            public final void run() {
                SplashLoadTask task = SplashLoadTask.this;
                task.owner.loadWithConfig(task.adId, str);
            }
        });
    }
}
