package work.data;

import ad.loader.BaseAdLoader2;
import ad.loader.ParallelLoadTaskV2;

import android.content.Context;

import app.ads.AdRequester;
import android.os.Looper;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optBean.net.AdPlacementData;

import executor.ExecutorUtil;

import java.util.List;

/**
 * The full load of BaseAdLoader2 once its load list is built: the list replaces the loader's
 * waterfall, which is grouped by platform and loaded in the parallel stage (off the main thread).
 */
public final class LoadListCallback implements AdRequester.LoadListListener {
    public final BaseAdLoader2<?, ?> loader;
    public final Context context;
    public final AdPlacementData.AdPlacementRule rule;

    public LoadListCallback(BaseAdLoader2<?, ?> loader, Context context, AdPlacementData.AdPlacementRule rule) {
        this.loader = loader;
        this.context = context;
        this.rule = rule;
    }

    // GUESS: the tree holds no body for this; only its call site (the steps of BaseAdCache.fullLoad
    // after its load list, on this loader's members)
    @Override
    public void onLoadList(List<OptAdInfoInner> list) {
        synchronized (loader.adList) {
            loader.failedAds.clear();
            loader.adList.clear();
            loader.adList.addAll(list);
            AdLog.d("algorithm", "[" + loader.placementId + "] 完整加载，获取加载列表成功");
            if (loader.adList.isEmpty()) {
                AdLog.d("algorithm", "[" + loader.placementId + "] 完整加载，加载列表为空");
                loader.finishLoadFlow(true, false);
                return;
            }
            int index = 0;
            for (OptAdInfoInner ad : loader.adList) {
                ad.setIndex(index);
                index++;
            }
            loader.groupAdsByPlatform();
        }
        loader.startTime = System.currentTimeMillis();
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            ExecutorUtil.execute(new ParallelLoadTaskV2(loader, context, rule));
        } else {
            loader.runParallelLoad(context, rule);
        }
    }
}
