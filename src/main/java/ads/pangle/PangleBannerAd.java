/*
 * Adapts the SDK's banner ad to BannerAd2. loadAd and loadBidAd request a banner sized from
 * adWidth; their listener stores it in bannerAd and reports through notifyLoaded or
 * notifyLoadFailed. showAd then puts the banner view into the caller's ViewGroup. loadAd attaches
 * BannerBidLoadListener, which also captures the response price; loadBidAd sends a prior bid's
 * payload with BannerLoadListener. showPending limits the shown and impression notifications to
 * one pair per showAd call. destroyAd releases the banner on TaskExecutor.
 */
package ads.pangle;

import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerRequest;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerSize;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.BannerAd2;

import app.bid.BidResult;
import executor.TaskExecutor;

import java.util.HashMap;

public final class PangleBannerAd extends BannerAd2<PAGBannerAd> {
    public PAGBannerAd bannerAd;
    public String adId;
    /**
     * Set by showAd and cleared by the first onAdShowed after it, so repeated onAdShowed callbacks
     * for one show report once.
     */
    public boolean showPending;

    @Override
    public void destroyAd() {
        // The null check and destroy run later on the executor, so bannerAd may still be non-null
        // when destroyAd returns.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                if (bannerAd != null) {
                    try {
                        bannerAd.destroy();
                    } catch (Throwable e) {
                        e.printStackTrace();
                    } finally {
                        bannerAd = null;
                    }
                }
            }
        });
    }

    @Override
    public void loadAd(int adWidth, final String adId,
                       HashMap<String, Object> adParams) {
        this.adId = adId;
        OptAdInfoInner adInfo = null;
        try {
            adInfo = adParams == null ? null : (OptAdInfoInner) adParams.get("arg_ad_data_info");
        } catch (Exception ignored) {}
        final PAGBannerAdLoadListener loadListener =
                new BannerBidLoadListener(this, adId, adInfo);
        // An adWidth of exactly 1001 selects 320x50; every other value, including 0, selects
        // 300x250.
        PAGBannerSize adSize = adWidth == 1001 ?
                PAGBannerSize.BANNER_W_320_H_50 : PAGBannerSize.BANNER_W_300_H_250;
        final PAGBannerRequest request = new PAGBannerRequest(adSize);
        AdLog.d("third", "[Pangle] [Banner] 开始加载，adId：" + adId);
        PAGBannerAd.loadAd(adId, request, loadListener);
    }

    @Override
    public void loadBidAd(final String adId, int adWidth,
                       final BidResult superiorBidResult,
                       HashMap<String, Object> adParams) {
        this.adId = adId;
        final PAGBannerAdLoadListener loadListener = new BannerLoadListener(this, adId);
        // Same size rule as loadAd: 1001 gives 320x50, anything else 300x250.
        PAGBannerSize adSize = adWidth == 1001 ?
                PAGBannerSize.BANNER_W_320_H_50 : PAGBannerSize.BANNER_W_300_H_250;
        AdLog.d("third", "[Pangle] [Banner] 开始加载，adId：" + adId);
        final PAGBannerRequest request = new PAGBannerRequest(adSize);
        // superiorBidResult must be non-null; its payload goes into the request as the ad string.
        request.setAdString(superiorBidResult.payload);
        PAGBannerAd.loadAd(adId, request, loadListener);
    }

    public PangleBannerAd(AdLoadParams params) {
        super(params);
    }

    @Override
    public boolean showAd(ViewGroup viewGroup) {
        AdLog.d("third", "[Pangle] [Banner] 开始调用show，adId：" + adId);
        // Without a loaded banner, showAd returns false and leaves viewGroup untouched.
        if (bannerAd != null) {
            showPending = true;
            bannerAd.setAdInteractionListener(new PAGBannerAdInteractionListener() {
                @Override
                public void onAdShowed() {
                    AdLog.d("third", "[Pangle] [Banner] show成功，adId：" + adId);
                    if (showPending) {
                        showPending = false;
                        notifyShown();
                        notifyImpression();
                    }
                }

                @Override
                public void onAdClicked() {
                    AdLog.d("third", "[Pangle] [Banner] 点击，adId：" + adId);
                    notifyClicked();
                }

                @Override
                public void onAdDismissed() {
                    AdLog.d("third", "[Pangle] [Banner] 关闭，adId：" + adId);
                    notifyClosed();
                }
            });
            AdLog.d("third", "[Pangle] [Banner] 开始show，adId：" + adId);
            // Clears earlier views first so the container holds only this banner; viewGroup must
            // be non-null on this path.
            viewGroup.removeAllViews();
            viewGroup.addView(bannerAd.getBannerView());
            return true;
        }
        return false;
    }
}
