/*
 * Ties BaseAdLoader2 to native ads in mixed-strategy mode. startLoad stores the auto-load flag and
 * listener and then calls startWork(false), while stopAutoLoad clears auto mode before calling
 * stopWork. Each loaded result is wrapped as a NativeAdInstance tagged with the loader's sessionId
 * and cached in the manager from AdConfigProvider.
 */
package ad.loader2;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import ad.loader.AdLoader2;
import ad.loader.BaseAdLoader2;
import adconfig.AdConfigProvider;
import cache.AdCacheItem;
import adinstance.NativeAdInstance;
import cache.AdCacheManager;

public final class ThirdAdLoader extends BaseAdLoader2 implements AdLoader2 {

    @Override
    public boolean isLoadComplete(){
        // Completion is reported from the inherited cacheCancelled flag.
        return this.cacheCancelled.get();
    }

    @Override public int getStatus(){
        return MIX_STRATEGY_MODE;
    }

    @Override public OptAdLoadListener getLoadListener(){
        return this.loadListener;
    }

    @Override public AdCacheItem createAdItem(final Context context, final String placementId, final String source, final OptAdInfoInner adData){
        // The context is not used, and the first and last arguments are always 0L and null.
        return new NativeAdInstance(0L, placementId, source, adData, this.sessionId, null);
    }

    @Override public AdCacheManager getCache(){
        return AdConfigProvider.getCacheManager();
    }

    @Override
    public void startLoad(boolean isAutoLoad, OptAdLoadListener l) {
        this.autoMode = isAutoLoad;
        this.loadListener = l;
        this.startWork(false);
    }

    @Override public void stopAutoLoad(){
        this.autoMode = false;
        this.stopWork();
    }

   public ThirdAdLoader(String adUnitId) {
        super(adUnitId);
    }
}
