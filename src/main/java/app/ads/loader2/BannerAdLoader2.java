/*
 * Loads ads for a banner slot on top of the inherited cache-loading base. loadAd records the
 * auto-load flag and the listener before it calls startWork, and the base reads the listener back
 * through getLoadListener. stopAutoLoad clears the flag before it calls stopWork. Cache items
 * carry the inherited sessionId and are kept in the shared AdCacheStore instance.
 */
package app.ads.loader2;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import cache.AdCacheManager;
import cache.AdCacheItem;
import ad.item.DefaultAdCacheItem;
import ad.loader.AdCacheLoader;
import ad.loader.AdLoader2;
import ad.store.AdCacheStore;

/**
 * Banner 广告加载器 (BannerAdLoader2.java)
 *
 * <p><b>注意事项：</b> 继承自 {@link AdCacheLoader}。</p>
 */
public final class BannerAdLoader2 extends AdCacheLoader implements AdLoader2 {

    public BannerAdLoader2(String slotId) {
        super(slotId);
    }

    @Override
    public final void loadAd(boolean enablePreload, OptAdLoadListener loadListener) {
        // [功能]：记录自动加载标志与外部回调监听器，然后启动加载
        this.preloadEnabled = enablePreload;
        this.loadListener = loadListener;
        // Both fields are assigned before startWork(false), so anything it reads through them or
        // through getLoadListener sees the new values.
        startWork(false);
    }

    /**
     * The context argument is not used; each item gets 0L as its first argument, the loader's
     * inherited sessionId and a trailing null.
     */
    @Override
    public final AdCacheItem createInstance(Context context, String pidName, String extra, OptAdInfoInner config) {
        // [功能]：创建缓存条目实例的工厂方法
        return new DefaultAdCacheItem(0L, pidName, extra, config, sessionId, null);
    }

    @Override
    public final AdCacheManager getCacheStore() {
        // [功能]：返回共享的广告缓存管理器
        return AdCacheStore.getInstance();
    }

    @Override
    public final void stopAutoLoad() {
        // [功能]：关闭自动加载并停止当前任务
        preloadEnabled = false;
        // The flag is cleared before stopWork, so any check of preloadEnabled during or after
        // stopping reads false.
        stopWork();
    }

    @Override
    public final OptAdLoadListener getLoadListener() {
        // [功能]：返回外部设置的回调监听器
        return loadListener;
    }

    @Override
    public final int getStatus() {
        // Returns a fixed mode constant whatever the load progress is; progress is reported
        // separately by isLoadComplete.
        return WATERFALL_MODE;
    }

    @Override
    public final boolean isLoadComplete() {
        // [功能]：判断加载流程是否已结束
        return idle.get();
    }
}
