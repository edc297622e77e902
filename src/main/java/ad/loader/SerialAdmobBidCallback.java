/*
 * Bid-result callback for a BaseAdCache's serial phase. When the Admob floor is enabled and
 * hasDuplicateAdmob is false, it loads the loader's Admob list. The value passed to loadAds is the
 * first non-bid ad's real eCPM if that value is higher than the bid, and otherwise the bid eCPM.
 */
package ad.loader;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optBean.net.AdPlacementData;

import java.util.ArrayList;

/**
 * 串行阶段 bid 结果回调，前置请求 Admob
 */
public final class SerialAdmobBidCallback implements BaseAdCache.BidCallback {

    public final BaseAdCache loader;
    public final Context context;

    public SerialAdmobBidCallback(BaseAdCache loader, Context context, AdPlacementData.AdPlacementRule rule) {
        this.loader = loader;
        this.context = context;
    }

    @Override
    public void onResult(double bidEcpm, int bidMediationId) {
        if (!loader.isAdmobFloorEnabled()) return;
        if (loader.hasDuplicateAdmob()) {
            AdLog.d("admob动态底价",
                    "[" + loader.placementId + "] 串行阶段前置非Bid类型Admob平台有两个了，Pass");
            // The latch is counted down only on this skip path; neither load branch below does so
            // here.
            loader.latch.countDown();
            return;
        }
        ArrayList nonBidAds = loader.nonBidAds;
        ArrayList admobAds = loader.admobAds;

        // Example: a first non-bid real eCPM of 2.0 with bidEcpm 1.5 passes 2.0. A bidEcpm of 2.5,
        // an equal value, or an empty non-bid list passes the bid eCPM.
        if (nonBidAds.size() > 0 && ((OptAdInfoInner) (nonBidAds.get(0))).getRealEcpm() > bidEcpm) {
            AdLog.d("admob动态底价", "[" + loader.placementId + "] 串行阶段前置请求Admob，开始。  使用列表," +
                    "bidEcpm：" + bidEcpm);
            loader.loadAds(context, admobAds, ((OptAdInfoInner) (nonBidAds.get(0))).getRealEcpm(), false, false);
            AdLog.d("admob动态底价", "[" + loader.placementId + "] 串行阶段前置请求Admob，结束");
        } else {
            AdLog.d("admob动态底价", "[" + loader.placementId + "] 串行阶段前置请求Admob，开始。  使用bid," +
                    "bidEcpm：" + bidEcpm);
            loader.loadAds(context, admobAds, bidEcpm, false, false);
            AdLog.d("admob动态底价", "[" + loader.placementId + "] 串行阶段前置请求Admob，结束");
        }
    }
}
