/*
 * Ties the shared AdCacheLoader machinery to native ads in waterfall mode. startLoad stores the
 * auto-load flag and listener and then calls startWork(false), while stopAutoLoad clears the flag
 * before calling stopWork. Each loaded result becomes a NativeAdInstance tagged with the loader's
 * sessionId, and items are kept in the cache manager supplied by AdConfigProvider.
 */
package ad.loader2;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import ad.loader.AdCacheLoader;
import ad.loader.AdLoader2;
import adconfig.AdConfigProvider;
import cache.AdCacheItem;
import adinstance.NativeAdInstance;
import cache.AdCacheManager;

public final class FirstAdLoader extends AdCacheLoader implements AdLoader2 {

   @Override public boolean isLoadComplete(){
       // Completion is read straight from the inherited idle flag.
       return this.idle.get();
   }

    @Override public int getStatus(){
       return WATERFALL_MODE;
    }

    @Override public OptAdLoadListener getLoadListener(){
       return this.loadListener;
    }

    @Override public AdCacheItem createInstance(final Context context, final String placementId, final String source, final OptAdInfoInner adData){
        // The context is not used here, and the first and last constructor arguments are always 0L
        // and null.
        return new NativeAdInstance(0L, placementId, source, adData, this.sessionId, null);
    }

    @Override public AdCacheManager getCacheStore(){
       return AdConfigProvider.getCacheManager();
    }

    @Override
    public void startLoad(boolean isAutoLoad, OptAdLoadListener l) {
        this.preloadEnabled = isAutoLoad;
        this.loadListener = l;
        this.startWork(false);
    }

    @Override public void stopAutoLoad(){
        this.preloadEnabled = false;
        this.stopWork();
    }

    public FirstAdLoader(String adUnitId) {
        super(adUnitId);
    }
}
