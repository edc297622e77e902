/*
 * Receives the outcome of a banner load made from a bid payload, without reading any price. A
 * loaded banner is stored on the owning PangleBannerAd before notifyLoaded is called. An error
 * goes to notifyLoadFailed with -1001 and the SDK's code and message.
 */
package ads.pangle;

import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAd;
import com.bytedance.sdk.openadsdk.api.banner.PAGBannerAdLoadListener;
import com.jalvator.ads.admanager.log.AdLog;

public final class BannerLoadListener implements PAGBannerAdLoadListener {
    public final PangleBannerAd owner;
    public final String adId;

    public BannerLoadListener(PangleBannerAd owner, String adId) {
        this.owner = owner;
        this.adId = adId;
    }

    @Override
    public void onAdLoaded(PAGBannerAd ad) {
        AdLog.d("third", "[Pangle] [Banner] 加载成功，adId：" + this.adId);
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
