/*
 * Bid-result callback for a BaseAdCache's parallel phase. When the Admob floor is enabled, and
 * platform 11 won with a positive eCPM, it loads the loader's Admob list and passes the bid eCPM
 * to loadAds. The shared one-element admobFlag array is set to true just before that load, so the
 * caller that holds the array can see that it started. The paths that skip the load after the
 * floor check count down the loader's latch.
 */
package ad.loader;

import android.content.Context;

import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optBean.net.AdPlacementData;

import java.util.ArrayList;

/**
 * 并行阶段 bid 结果回调，按需前置请求 Admob
 */
public final class ParallelAdmobBidCallback implements BaseAdCache.BidCallback {


    public final BaseAdCache loader;
    public final boolean[] admobFlag;
    public final Context context;

    public ParallelAdmobBidCallback(BaseAdCache loader, boolean[] admobFlag, Context context, AdPlacementData.AdPlacementRule rule) {
        this.loader = loader;
        this.admobFlag = admobFlag;
        this.context = context;
    }


    @Override
    public void onResult(double bidEcpm, int bidMediationId) {
        if (!loader.isAdmobFloorEnabled()) {
            return;
        }
        // If hasDuplicateAdmob is true, the step ends here after releasing the latch.
        if (loader.hasDuplicateAdmob()) {
            AdLog.d("admob动态底价",
                    "[" + loader.placementId + "] 并行阶段前置非Bid类型Admob平台有两个了，Pass");
            loader.latch.countDown();
            return;
        }
        // Example: id 11 with bidEcpm 0.5 starts the load; id 11 with 0, or any other id, skips it
        // and counts down the latch.
        if (bidMediationId == 11 &&
                bidEcpm > 0) {
            admobFlag[0] = true;
            AdLog.d("admob动态底价",
                    "[" + loader.placementId + "] 并行阶段前置请求Admob，开始。  " +
                            "bidEcpm：" + bidEcpm);
            ArrayList admobList = loader.admobAds;
            loader.loadAds(context, admobList, bidEcpm, false, false);
            AdLog.d("admob动态底价",
                    "[" + loader.placementId + "] 并行阶段前置请求Admob，结束");
        } else {
            AdLog.d("admob动态底价",
                    "[" + loader.placementId + "] 并行阶段非Meta竞价成功，放弃前置请求");
            loader.latch.countDown();
        }
    }
}
