/*
 * Connects BaseAdLoader2 to the AdLoader2 interface. loadAd saves the auto-mode flag and listener
 * and starts work, and stopAutoLoad clears auto mode before stopping. The loader feeds
 * AdLoadTaskImpl items into the cache manager returned by AdPoolHolder, the same call the other
 * two loaders use.
 */
package app.ads.loader;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optAdApi.listener.OptAdLoadListener;

import cache.AdCacheItem;
import task.AdLoadTaskImpl;

import ad.loader.AdLoader2;
import ad.loader.BaseAdLoader2;

import cache.AdCacheManager;
import pool.AdPoolHolder;

public final class RewardedAdLoader
  extends BaseAdLoader2
  implements AdLoader2
{
  public RewardedAdLoader(String paramString)
  {
    super(paramString);
  }
  
  @Override
  public final AdCacheItem createAdItem(Context paramContext, String paramString1, String paramString2, OptAdInfoInner paramOptAdInfoInner)
  {
    // A new task per call, with 0L first, null last and this loader's sessionId.
    return new AdLoadTaskImpl(0L, paramString1, paramString2, paramOptAdInfoInner, this.sessionId, null);
  }
  
  @Override
  public final AdCacheManager getCache()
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
    return BaseAdLoader2.MIX_STRATEGY_MODE;
  }
  
  @Override
  public final boolean isLoadComplete()
  {
    // Completion is read straight from the cacheCancelled flag, so the result flips as soon as
    // that flag is set.
    return this.cacheCancelled.get();
  }
  
  @Override
  public final void loadAd(boolean paramBoolean, OptAdLoadListener paramOptAdLoadListener)
  {
    this.autoMode = paramBoolean;
    // Both values are stored before startWork, so the work begins with this call's mode and
    // listener. A repeated loadAd drops the former listener.
    this.loadListener = paramOptAdLoadListener;
    startWork(false);
  }
  
  @Override
  public final void stopAutoLoad()
  {
    this.autoMode = false;
    stopWork();
  }
}
