/*
 * Adapts the BaseAdCache loading machinery to the AdLoader2 interface. loadAd records the
 * auto-mode flag and listener, then starts work, and stopAutoLoad clears the flag and stops it.
 * Cache items are AdLoadTaskImpl objects, and the cache comes from AdPoolHolder.
 */
package app.ads.loader;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import cache.AdCacheItem;

import ad.loader.AdLoader2;
import ad.loader.BaseAdCache;

import task.AdLoadTaskImpl;

import cache.AdCacheManager;
import pool.AdPoolHolder;

public final class InterstitialAdLoader2
  extends BaseAdCache
  implements AdLoader2
{
  public InterstitialAdLoader2(String paramString)
  {
    super(paramString);
  }
  
  @Override
  public final AdCacheItem createAdInstance(Context paramContext, String paramString1, String paramString2, OptAdInfoInner paramOptAdInfoInner)
  {
    // Each call builds a fresh task with 0L first and null last, carrying this loader's uuid.
    return new AdLoadTaskImpl(0L, paramString1, paramString2, paramOptAdInfoInner, this.uuid, null);
  }
  
  @Override
  public final AdCacheManager getCache()
  {
    return AdPoolHolder.getCacheManager();
  }
  
  @Override
  public final OptAdLoadListener getLoadListener()
  {
    return this.listener;
  }
  
  @Override
  public final int getStatus()
  {
    return BaseAdCache.INTERSTITIAL_MODE;
  }
  
  @Override
  public final boolean isLoadComplete()
  {
    return this.stopped.get();
  }
  
  @Override
  public final void loadAd(boolean paramBoolean, OptAdLoadListener paramOptAdLoadListener)
  {
    // Both fields are set before startWork, so the work it starts sees this call's mode and
    // listener. A later loadAd replaces the earlier listener.
    this.autoMode = paramBoolean;
    this.listener = paramOptAdLoadListener;
    startWork(false);
  }
  
  @Override
  public final void stopAutoLoad()
  {
    this.autoMode = false;
    stopWork();
  }
}
