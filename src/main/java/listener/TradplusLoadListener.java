/*
 * Each TradPlus load callback builds a short step label and passes it to log, which writes it to
 * the ad log under the "third" tag. Where a callback is given a layer's info or an error, its
 * network id or error code and message are appended. A null info or error just adds an empty
 * suffix.
 */
package listener;

import com.jalvator.ads.admanager.log.AdLog;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.LoadAdEveryLayerListener;

/**
 * Logs each step of a TradPlus waterfall load for one ad unit, labelled with the ad format. Loads
 * that must act on a step override it.
 */
public class TradplusLoadListener implements LoadAdEveryLayerListener {
    public final String type;
    public final String adId;

    public TradplusLoadListener(String type, String adId) {
        this.type = type;
        this.adId = adId;
    }

    /**
     * Each line reads "[Tradplus] [type] step，adId：id", so lines from different formats and units
     * can be told apart.
     */
    private void log(String step) {
        AdLog.d("third", "[Tradplus] [" + type + "] " + step + "，adId：" + adId);
    }

    @Override
    public void onAdStartLoad(String adUnitId) {
        log("开始加载");
    }

    @Override
    public void oneLayerLoadStart(TPAdInfo adInfo) {
        log("层开始加载 " + (adInfo == null ? "" : adInfo.adNetworkId));
    }

    @Override
    public void oneLayerLoaded(TPAdInfo adInfo) {
        log("层加载成功 " + (adInfo == null ? "" : adInfo.adNetworkId));
    }

    @Override
    public void oneLayerLoadFailed(TPAdError error, TPAdInfo adInfo) {
        // Only the error is logged here; the failed layer's adInfo is ignored.
        log("层加载失败 " + (error == null ? "" : error.getErrorCode() + " " + error.getErrorMsg()));
    }

    @Override
    public void onAdAllLoaded(boolean success) {
        log("全部加载结束 " + success);
    }

    @Override
    public void onBiddingStart(TPAdInfo adInfo) {
        log("竞价开始");
    }

    @Override
    public void onBiddingEnd(TPAdInfo adInfo, TPAdError error) {
        log("竞价结束");
    }

    @Override
    public void onAdIsLoading(String adUnitId) {
        log("正在加载");
    }
}
