/*
 * Ties the BaseAdCache loading flow to native ads in sequence mode. startLoad stores the auto-load
 * flag and listener and then calls startWork(false), while stopAutoLoad turns auto mode off before
 * calling stopWork. Each loaded result becomes a NativeAdInstance carrying the loader's uuid, and
 * the cache comes from AdConfigProvider.
 */
package ad.loader2;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import ad.loader.AdLoader2;
import ad.loader.BaseAdCache;
import adconfig.AdConfigProvider;
import cache.AdCacheItem;
import adinstance.NativeAdInstance;
import cache.AdCacheManager;

public final class SecondAdLoader extends BaseAdCache implements AdLoader2 {

    @Override
    public boolean isLoadComplete(){
        // The inherited stopped flag is reported as completion, so a loader that has been stopped
        // counts as complete.
        return this.stopped.get();
    }

    @Override public int getStatus(){
        return SEQUENCE_MODE;
    }

    @Override public OptAdLoadListener getLoadListener(){
        return this.listener;
    }

    @Override public AdCacheItem createAdInstance(final Context context, final String placementId, final String source, final OptAdInfoInner adData){
        // The context is ignored, and the first and last arguments are always 0L and null.
        return new NativeAdInstance(0L, placementId, source, adData, this.uuid, null);
    }

    @Override public AdCacheManager getCache(){
        return AdConfigProvider.getCacheManager();
    }

    @Override
    public void startLoad(boolean isAutoLoad, OptAdLoadListener l) {
        this.autoMode = isAutoLoad;
        this.listener = l;
        this.startWork(false);
    }

    @Override public void stopAutoLoad(){
        this.autoMode = false;
        this.stopWork();
    }

   public SecondAdLoader(String adUnitId) {
        super(adUnitId);
    }
}
