/*
 * Fits the AdCacheLoader base to the AdLoader2 interface. loadAd stores the preload flag and
 * listener and then starts work, while stopAutoLoad turns preloading off and stops it. New cache
 * entries are AdLoadTaskImpl objects, and the store is obtained through AdPoolHolder.
 */
package app.ads.loader;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import ad.loader.AdCacheLoader;
import ad.loader.AdLoader2;

import cache.AdCacheItem;
import task.AdLoadTaskImpl;

import cache.AdCacheManager;
import pool.AdPoolHolder;

public final class NativeAdLoader2
  extends AdCacheLoader
  implements AdLoader2
{
  public NativeAdLoader2(String paramString)
  {
    super(paramString);
  }
  
  @Override
  public final AdCacheItem createInstance(Context paramContext, String paramString1, String paramString2, OptAdInfoInner paramOptAdInfoInner)
  {
    // Every call returns a new task built with 0L and null around the given strings and info,
    // tagged with this loader's sessionId.
    return new AdLoadTaskImpl(0L, paramString1, paramString2, paramOptAdInfoInner, this.sessionId, null);
  }
  
  @Override
  public final AdCacheManager getCacheStore()
  {
    return AdPoolHolder.getCacheManager();
  }
  
  @Override
  public final OptAdLoadListener getLoadListener()
  {
    return this.loadListener;
  }
  
  @Override
  public final int getStatus()
  {
    return AdCacheLoader.WATERFALL_MODE;
  }
  
  @Override
  public final boolean isLoadComplete()
  {
    return this.idle.get();
  }
  
  @Override
  public final void loadAd(boolean paramBoolean, OptAdLoadListener paramOptAdLoadListener)
  {
    // These assignments come before startWork so the started work reads this call's flag and
    // listener. Calling loadAd again overwrites the previous listener.
    this.preloadEnabled = paramBoolean;
    this.loadListener = paramOptAdLoadListener;
    startWork(false);
  }
  
  @Override
  public final void stopAutoLoad()
  {
    this.preloadEnabled = false;
    stopWork();
  }
}
