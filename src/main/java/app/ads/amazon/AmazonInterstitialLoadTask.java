/*
 * Builds and sends one interstitial bid request for the ad's slot, with
 * AmazonInterstitialLoadCallback handling the result.
 */
package app.ads.amazon;

import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdSize;

public final class AmazonInterstitialLoadTask implements Runnable {

    public final AmazonInterstitialAd interstitialAd;
    public final String adId;

    public AmazonInterstitialLoadTask(AmazonInterstitialAd interstitialAd, String adId) {
        this.interstitialAd = interstitialAd;
        this.adId = adId;
    }

    @Override
    public final void run() {
        // 创建 DTBAdRequest
        DTBAdRequest loader = new DTBAdRequest();

        // 设置广告
        loader.setSizes(new DTBAdSize.DTBInterstitialAdSize(interstitialAd.adId));

        // 发起请求
        loader.loadAd(new AmazonInterstitialLoadCallback(this));
    }
}
