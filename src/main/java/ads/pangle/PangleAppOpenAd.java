/*
 * Adapts the SDK's app-open ad to AppOpenAd2. loadAd and loadBidAd start a load; their listener
 * stores the result in appOpenAd and reports through notifyLoaded or notifyLoadFailed, and showAd
 * displays the stored ad. loadAd uses AppOpenBidLoadListener, which also takes a price from the
 * response. loadBidAd sends a prior BidResult's payload and uses AppOpenLoadListener. adId keeps
 * the latest id for logging, and destroyAd only drops the reference.
 */
package ads.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenRequest;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.AppOpenAd2;

import app.bid.BidResult;

import java.util.HashMap;

public final class PangleAppOpenAd extends AppOpenAd2<PAGAppOpenAd> {
    public PAGAppOpenAd appOpenAd;
    public String adId;

    @Override
    public void destroyAd() {
        appOpenAd = null;
    }

    @Override
    public void loadAd(final String adId,
                       HashMap<String, Object> adParams) {
        OptAdInfoInner adInfo = null;
        try {
            // A missing map or entry leaves adInfo null; a value of another type makes the cast
            // throw, which is swallowed with the same result.
            adInfo = adParams == null ? null : (OptAdInfoInner) adParams.get("arg_ad_data_info");
        } catch (Exception ignored) {}
        final PAGAppOpenRequest request = new PAGAppOpenRequest();
        // Only this load path sets a timeout; loadBidAd leaves the request's default.
        request.setTimeout(30_000);
        this.adId = adId;
        AdLog.d("third", "[Pangle] [开屏] 开始加载，adId：" + adId);
        PAGAppOpenAd.loadAd(adId, request, new AppOpenBidLoadListener(this, adId, adInfo));
    }

    @Override
    public void loadBidAd(final String adId,
                       final BidResult superiorBidResult) {
        this.adId = adId;
        AdLog.d("third", "[Pangle] [开屏] 开始加载，adId：" + adId);
        final PAGAppOpenRequest request = new PAGAppOpenRequest();
        // superiorBidResult must be non-null; its payload is sent as the request's ad string.
        request.setAdString(superiorBidResult.payload);
        PAGAppOpenAd.loadAd(adId, request,
                new AppOpenLoadListener(this, adId));
    }

    public PangleAppOpenAd(AdLoadParams params) {
        super(params);
    }

    @Override
    public boolean showAd(Activity activity) {
        AdLog.d("third", "[Pangle] [开屏] 开始调用show，adId：" + adId);
        // Returns false, registering nothing, when no ad has loaded, when destroyAd has cleared
        // it, or when no activity is given.
        if (appOpenAd == null || activity == null) {
            return false;
        }
        // A fresh listener is set on each show to map SDK callbacks to the base class's
        // notifications; shown and impression are reported together.
        appOpenAd.setAdInteractionListener(new PAGAppOpenAdInteractionListener() {
            @Override
            public void onAdShowed() {
                AdLog.d("third", "[Pangle] [开屏] show成功，adId：" + adId);
                notifyShown();
                notifyImpression();
            }

            @Override
            public void onAdClicked() {
                AdLog.d("third", "[Pangle] [开屏] 点击，adId：" + adId);
                notifyClicked();
            }

            @Override
            public void onAdDismissed() {
                AdLog.d("third", "[Pangle] [开屏] 关闭，adId：" + adId);
                notifyClosed();
            }
        });
        AdLog.d("third", "[Pangle] [开屏] 开始show，adId：" + adId);
        appOpenAd.show(activity);
        return true;
    }
}
