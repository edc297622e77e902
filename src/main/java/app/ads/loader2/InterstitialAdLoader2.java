/*
 * Loads interstitial ads for a slot on the inherited BaseAdCache machinery. loadAd stores autoMode
 * and the listener and then starts work, and stopAutoLoad clears autoMode before it stops. Items
 * are created with the loader's uuid and are kept in the shared AdCacheStore instance.
 */
package app.ads.loader2;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import cache.AdCacheManager;
import cache.AdCacheItem;
import ad.item.DefaultAdCacheItem;
import ad.loader.AdLoader2;
import ad.loader.BaseAdCache;
import ad.store.AdCacheStore;

/**
 * 插屏广告加载器 (InterstitialAdLoader2.java)
 */
public final class InterstitialAdLoader2 extends BaseAdCache implements AdLoader2 {
    
    public InterstitialAdLoader2(String slotId) {
        super(slotId);
    }

    @Override
    public final void loadAd(boolean enablePreload, OptAdLoadListener loadListener) {
        // [功能]：记录自动加载标志与回调监听器，然后启动加载
        this.autoMode = enablePreload;
        this.listener = loadListener;
        // autoMode and listener are set first, so startWork(false) and getLoadListener see the new
        // values.
        startWork(false);
    }

    /**
     * The context is unused; items get 0L, the inherited uuid and a trailing null.
     */
    @Override
    public final AdCacheItem createAdInstance(Context context, String pidName, String extra, OptAdInfoInner config) {
        // [功能]：创建缓存条目实例
        return new DefaultAdCacheItem(0L, pidName, extra, config, uuid, null);
    }

    @Override
    public final AdCacheManager getCache() {
        // [功能]：返回共享的广告缓存管理器
        return AdCacheStore.getInstance();
    }

    @Override
    public final void stopAutoLoad() {
        // [功能]：关闭自动加载并停止当前任务
        autoMode = false;
        // Clearing autoMode before stopWork keeps automatic loading off once stopping begins.
        stopWork();
    }

    @Override
    public final OptAdLoadListener getLoadListener() {
        // [功能]：取出上层设置的监听器
        return listener;
    }

    @Override
    public final int getStatus() {
        // Always returns LOAD_STATUS; completion is read from the stopped flag instead.
        return LOAD_STATUS;
    }

    @Override
    public final boolean isLoadComplete() {
        // [功能]：判断加载流程是否已结束
        return stopped.get();
    }
}
