/*
 * Loads rewarded-video ads for a slot through the inherited BaseAdLoader2. loadAd records autoMode
 * and the listener and then starts work, and stopAutoLoad clears autoMode before it stops. Items
 * are tagged with the inherited sessionId and are stored in the shared AdCacheStore instance.
 */
package app.ads.loader2;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import cache.AdCacheManager;
import cache.AdCacheItem;
import ad.item.DefaultAdCacheItem;
import ad.loader.AdLoader2;
import ad.loader.BaseAdLoader2;
import ad.store.AdCacheStore;

/**
 * 激励视频广告加载器 (RewardedAdLoader.java)
 */
public final class RewardedAdLoader extends BaseAdLoader2 implements AdLoader2 {
    
    public RewardedAdLoader(String slotId) {
        super(slotId);
    }

    @Override
    public final void loadAd(boolean auto, OptAdLoadListener listener) {
        // [功能]：记录自动加载标志和事件回调，然后启动加载
        this.autoMode = auto;
        this.loadListener = listener;
        // The assignments come before startWork(false), so the started work and getLoadListener
        // see this call's flag and listener.
        startWork(false);
    }

    /**
     * The context argument is ignored; every item is built with 0L, sessionId and a trailing null.
     */
    @Override
    public final AdCacheItem createAdItem(Context context, String pidName, String extra, OptAdInfoInner config) {
        // [功能]：创建缓存条目实例
        return new DefaultAdCacheItem(0L, pidName, extra, config, sessionId, null);
    }

    @Override
    public final AdCacheManager getCache() {
        // [功能]：返回共享的广告缓存管理器
        return AdCacheStore.getInstance();
    }

    @Override
    public final void stopAutoLoad() {
        // [功能]：关闭自动加载标志，随后停止当前任务
        autoMode = false;
        // autoMode is already false when stopWork runs.
        stopWork();
    }

    @Override
    public final OptAdLoadListener getLoadListener() {
        // [功能]：返回外部设置的回调监听器
        return loadListener;
    }

    @Override
    public final int getStatus() {
        // Always returns MIX_STRATEGY_MODE, independent of progress.
        return MIX_STRATEGY_MODE;
    }

    @Override
    public final boolean isLoadComplete() {
        // [功能]：判断加载流程是否已结束
        return cacheCancelled.get();
    }
}
