/*
 * Receives the outcome of an interstitial load made from a bid payload. It stores the ad on the
 * owning PangleInterstitialAd and then calls notifyLoaded, or it passes -1001 with the SDK's error
 * code and message to notifyLoadFailed. Loads started by PangleInterstitialAd.loadAd use an inline
 * listener there, which also reads the price.
 */
package ads.pangle;

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdLoadListener;
import com.jalvator.ads.admanager.log.AdLog;

public final class InterstitialLoadListener implements PAGInterstitialAdLoadListener {
    public final PangleInterstitialAd owner;
    public final String adId;

    public InterstitialLoadListener(PangleInterstitialAd owner, String adId) {
        this.owner = owner;
        this.adId = adId;
    }

    @Override
    public void onAdLoaded(PAGInterstitialAd ad) {
        AdLog.d("third", "[Pangle] [插页] 加载成功，adId：" + this.adId);
        owner.interstitialAd = ad;
        owner.notifyLoaded();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        AdLog.d("third", new StringBuilder("[Pangle] [插页] 加载失败，adId：")
                .append(adId).append(" code：").append(errorCode).append(" message：")
                .append(errorMessage).toString());
        owner.notifyLoadFailed(-1001, errorCode, errorMessage);
    }
}
