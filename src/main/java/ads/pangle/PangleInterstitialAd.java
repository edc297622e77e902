/*
 * Adapts the SDK's interstitial ad to InterstitialAd2. Both load paths store the loaded ad in
 * interstitialAd and report through notifyLoaded or notifyLoadFailed, and showAd presents it on an
 * Activity. loadAd uses an inline listener that reads a price from the response, sets it with
 * setBidPrice and, when ad info is available, records a USD BidResult. loadBidAd sends a prior
 * bid's payload and uses InterstitialLoadListener. showPending keeps shown and impression to one
 * pair per showAd call, and destroyAd only clears the reference.
 */
package ads.pangle;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.InterstitialAd2;

import app.bid.BidResult;
import bidinfo.PangleRewardedInfo;

import java.util.Map;

public final class PangleInterstitialAd extends InterstitialAd2<PAGInterstitialAd> {
    public PAGInterstitialAd interstitialAd;
    public String adId;
    /**
     * True from showAd until the first onAdShowed of that show.
     */
    public boolean showPending;

    @Override
    public void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd = null;
        }
    }

    @Override
    public void loadAd(final String adId, Map<String, Object> adParams) {
        this.adId = adId;
        OptAdInfoInner adInfo = null;
        try {
            // An absent map or entry gives null; a wrongly typed entry throws in the cast, which
            // is swallowed and also leaves null.
            adInfo = adParams == null ? null : (OptAdInfoInner) adParams.get("arg_ad_data_info");
        } catch (Exception ignored) {}
        // Copied into a final local because the anonymous listener below captures it.
        final OptAdInfoInner adInfoRef = adInfo;
        AdLog.d("third", "[Pangle] [插页] 开始加载，adId：" + adId);
        PAGInterstitialRequest request = new PAGInterstitialRequest();
        PAGInterstitialAd.loadAd(adId, request, new PAGInterstitialAdLoadListener() {
            @Override
            public void onAdLoaded(PAGInterstitialAd ad) {
                AdLog.d("third", "[Pangle] [插页] 加载成功，adId：" + adId);
                if (ad != null && ad.getMediaExtraInfo() != null) {
                    Double rawPrice = 0.0;
                    try {
                        // A non-Double value under "price" makes the cast throw, leaving rawPrice
                        // at 0.0; a missing key gives null, which becomes 0.0 below.
                        rawPrice = (Double) ad.getMediaExtraInfo().get("price");
                    } catch (Exception ignored) {}
                    double price = rawPrice != null ? rawPrice : 0.0;
                    // A missing or zero price marks a non-bidding ad unit
                    if (!(price < 1e-10)) {
                        setBidPrice(price);
                        if (adInfoRef != null) {
                            BidResult bidResult = new BidResult(price, "USD", "", new PangleRewardedInfo(ad));
                            bidResult.priceFromAd = true;
                            adInfoRef.setBidInfo(bidResult);
                        }
                    }
                }
                // Stored before notifyLoaded whether or not a price was found, so a shown-ready ad
                // exists when the load is reported.
                interstitialAd = ad;
                notifyLoaded();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                AdLog.d("third", new StringBuilder("[Pangle] [插页] 加载失败，adId：")
                        .append(adId).append(" code：").append(errorCode).append(" message：")
                        .append(errorMessage).toString());
                notifyLoadFailed(-1001, errorCode, errorMessage);
            }
        });
    }

    @Override
    public void loadBidAd(final String adId,
                       final BidResult superiorBidResult) {
        this.adId = adId;
        AdLog.d("third", "[Pangle] [插页] 开始加载，adId：" + adId);
        final PAGInterstitialAdLoadListener loadListener = new InterstitialLoadListener(this, adId);
        final PAGInterstitialRequest request = new PAGInterstitialRequest();
        // superiorBidResult must be non-null; its payload is sent as the request's ad string.
        request.setAdString(superiorBidResult.payload);
        PAGInterstitialAd.loadAd(adId, request, loadListener);
    }

    public PangleInterstitialAd(AdLoadParams params) {
        super(params);
    }

    @Override
    public boolean showAd(Activity activity) {
        AdLog.d("third", "[Pangle] [插页] 开始调用show，adId：" + adId);
        PAGInterstitialAd interstitial = interstitialAd;
        // Returns false when nothing is loaded, after destroyAd, or when no activity is given.
        if (interstitial == null || activity == null) {
            return false;
        }
        showPending = true;
        interstitial.setAdInteractionListener(
                new PAGInterstitialAdInteractionListener() {
                    @Override
                    public void onAdShowed() {
                        AdLog.d("third", "[Pangle] [插页] show成功，adId：" + adId);
                        // Keeps shown and impression from being reported again if onAdShowed fires
                        // more than once for one show.
                        if (showPending) {
                            showPending = false;
                            notifyShown();
                            notifyImpression();
                        }
                    }

                    @Override
                    public void onAdClicked() {
                        AdLog.d("third", "[Pangle] [插页] 点击，adId：" + adId);
                        notifyClicked();
                    }

                    @Override
                    public void onAdDismissed() {
                        AdLog.d("third", "[Pangle] [插页] 关闭，adId：" + adId);
                        notifyClosed();
                    }
                }
        );
        AdLog.d("third", "[Pangle] [插页] 开始show，adId：" + adId);
        interstitialAd.show(activity);
        return true;
    }
}
