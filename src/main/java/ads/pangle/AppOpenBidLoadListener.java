/*
 * Receives the outcome of an app-open ad load whose response may carry a bid price, and passes
 * both the ad and the price back to the owning PangleAppOpenAd. On success it reads "price" from
 * the ad's media extra info. A positive price goes to the owner through setBidPrice and, when ad
 * info was supplied, into a USD BidResult. The ad is then assigned and notifyLoaded fires. On
 * error, notifyLoadFailed gets -1001 plus the SDK's code and message.
 */
package ads.pangle;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;

import app.bid.BidResult;
import bidinfo.PangleRewardedInfo;

public final class AppOpenBidLoadListener implements PAGAppOpenAdLoadListener {
    public final PangleAppOpenAd owner;
    public final String adId;
    /**
     * May be null; the price still reaches the owner, but no BidResult is recorded.
     */
    public final OptAdInfoInner adInfo;

    public AppOpenBidLoadListener(PangleAppOpenAd owner, String adId, OptAdInfoInner adInfo) {
        this.owner = owner;
        this.adId = adId;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdLoaded(PAGAppOpenAd ad) {
        AdLog.d("third", "[Pangle] [开屏] 加载成功，adId：" + this.adId);
        if (ad != null && ad.getMediaExtraInfo() != null) {
            Double rawPrice = 0.0;
            try {
                // A non-Double value under "price" makes the cast throw, so rawPrice keeps 0.0; an
                // absent key yields null, which is handled below.
                rawPrice = (Double) ad.getMediaExtraInfo().get("price");
            } catch (Exception ignored) {}
            double price = rawPrice != null ? rawPrice : 0.0;
            // A missing or zero price marks a non-bidding ad unit
            if (price < 1e-10) {
                AdLog.e("Pangle 开屏 非Bidding广告单元 ===========================");
            } else {
                owner.setBidPrice(price);
                if (adInfo != null) {
                    BidResult bidResult = new BidResult(price, "USD", "", new PangleRewardedInfo(ad));
                    bidResult.priceFromAd = true;
                    adInfo.setBidInfo(bidResult);
                }
            }
        } else {
            AdLog.e("Pangle 开屏 非Bidding广告单元 ===========================");
        }
        // Runs on every success path, bidding or not, so the owner holds the ad before
        // notifyLoaded.
        owner.appOpenAd = ad;
        owner.notifyLoaded();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        AdLog.d("third", new StringBuilder("[Pangle] [开屏] 加载失败，adId：")
                .append(adId).append(" code：").append(errorCode).append(" message：")
                .append(errorMessage).toString());
        owner.notifyLoadFailed(-1001, errorCode, errorMessage);
    }
}
