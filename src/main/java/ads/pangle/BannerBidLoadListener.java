/*
 * Receives the outcome of a banner load whose response may carry a bid price. It reads "price"
 * from the banner's media extra info. A positive price goes to the owning PangleBannerAd via
 * setBidPrice and, when ad info was given, into a USD BidResult wrapping the banner. The banner is
 * then assigned to the owner and notifyLoaded fires; errors go to notifyLoadFailed with -1001.
 */
package ads.pangle;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;

import bidinfo.PangleRewardedInfo;
import app.bid.BidResult;

public final class BannerBidLoadListener implements PAGBannerAdLoadListener {
    public final PangleBannerAd owner;
    public final String adId;
    public final OptAdInfoInner adInfo;

    public BannerBidLoadListener(PangleBannerAd owner, String adId, OptAdInfoInner adInfo) {
        this.owner = owner;
        this.adId = adId;
        this.adInfo = adInfo;
    }

    @Override
    public void onAdLoaded(PAGBannerAd ad) {
        AdLog.d("third", "[Pangle] [Banner] 加载成功，adId：" + this.adId);
        if (ad != null && ad.getMediaExtraInfo() != null) {
            Double rawPrice = 0.0;
            try {
                rawPrice = (Double) ad.getMediaExtraInfo().get("price");
            } catch (Exception ignored) {}
            double price = rawPrice != null ? rawPrice : 0.0;
            // A missing or zero price marks a non-bidding ad unit
            if (!(price < 1e-10)) {
                owner.setBidPrice(price);
                if (adInfo != null) {
                    BidResult bidResult = new BidResult(price, "USD", "", new PangleRewardedInfo(ad));
                    bidResult.priceFromAd = true;
                    adInfo.setBidInfo(bidResult);
                }
            }
        }
        // Assigned before notifyLoaded, so bannerAd is already set when the owner reports the
        // load.
        owner.bannerAd = ad;
        owner.notifyLoaded();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        AdLog.d("third", new StringBuilder("[Pangle] [Banner] 加载失败，adId：")
                .append(adId).append(" code：").append(errorCode).append(" message：")
                .append(errorMessage).toString());
        owner.notifyLoadFailed(-1001, errorCode, errorMessage);
    }
}
