package com.google.android.exoplayer2.analytics;

import ad.loader.AdCacheLoader;

import android.content.Context;
import android.os.Looper;

import app.ads.AdRequester;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optBean.net.AdPlacementData;

import executor.ExecutorUtil;

import java.util.List;

/**
 * AdCacheLoader's full load once its load list is built: the list becomes the loader's ads, which
 * are grouped and loaded group by group (off the main thread, as loadAllGroups blocks).
 */
// GUESS: the tree holds no body for this; only its call site (the steps of BaseAdCache.fullLoad
// after its load list, on AdCacheLoader's members)
public final class FullLoadListListener implements AdRequester.LoadListListener {
    public final AdCacheLoader loader;
    public final Context context;
    public final AdPlacementData.AdPlacementRule rule;

    public FullLoadListListener(AdCacheLoader loader, Context context, AdPlacementData.AdPlacementRule rule) {
        this.loader = loader;
        this.context = context;
        this.rule = rule;
    }

    @Override
    public void onLoadList(List<OptAdInfoInner> list) {
        synchronized (loader.cachedAds) {
            loader.cachedAds.clear();
            loader.cachedAds.addAll(list);
        }
        loader.retryAds.clear();
        AdLog.d("algorithm", "[" + loader.placementId + "] 完整加载，获取加载列表成功");
        if (loader.cachedAds.isEmpty()) {
            AdLog.d("algorithm", "[" + loader.placementId + "] 完整加载，加载列表为空");
            loader.finishLoad(true, false);
            return;
        }
        loader.adGroups.clear();
        loader.prepareGroups(rule);
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ExecutorUtil.execute(() -> loader.loadAllGroups(context, rule));
        } else {
            loader.loadAllGroups(context, rule);
        }
    }
}
