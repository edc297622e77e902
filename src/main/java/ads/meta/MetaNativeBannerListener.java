/*
 * Receives native-banner callbacks from the com.facebook.ads SDK for one MetaBannerAd. It logs
 * each one with the ad unit id given at construction and relays click, load, failure and
 * impression to that owner's notify methods. Media downloads are ignored. MetaBannerAd.startLoad
 * creates a new one for each native-banner load.
 */
package ads.meta;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;
import com.jalvator.ads.admanager.log.AdLog;

public final class MetaNativeBannerListener implements NativeAdListener {
    public final String adId;
    /**
     * The banner whose base-class notify methods receive every relayed event.
     */
    public final MetaBannerAd owner;

    public MetaNativeBannerListener(MetaBannerAd metaBannerAd, String str) {
        this.owner = metaBannerAd;
        this.adId = str;
    }

    @Override // com.facebook.ads.AdListener
    public final void onAdClicked(Ad ad) {
        StringBuilder log = new StringBuilder("[Meta] [NativeBanner] 点击，adId：");
        log.append(this.adId);
        AdLog.d("third", log.toString());
        this.owner.notifyAdClicked();
    }

    @Override // com.facebook.ads.AdListener
    public final void onAdLoaded(Ad ad) {
        StringBuilder log = new StringBuilder("[Meta] [NativeBanner] 加载成功，adId：");
        log.append(this.adId);
        AdLog.d("third", log.toString());
        this.owner.notifyAdLoaded();
    }

    @Override // com.facebook.ads.AdListener
    public final void onError(Ad ad, AdError adError) {
        StringBuilder log = new StringBuilder("[Meta] [NativeBanner] 加载失败，adId：");
        log.append(this.adId);
        log.append(" code：");
        log.append(adError.getErrorCode());
        log.append(" message：");
        log.append(adError.getErrorMessage());
        AdLog.d("third", log.toString());
        // Uses the same fixed -1001 first argument as the standard banner listener, so both banner
        // forms report failures the same way.
        this.owner.notifyAdLoadFailed(-1001, adError.getErrorCode(), adError.getErrorMessage());
    }

    @Override // com.facebook.ads.AdListener
    public final void onLoggingImpression(Ad ad) {
        StringBuilder log = new StringBuilder("[Meta] [NativeBanner] show成功，adId：");
        log.append(this.adId);
        AdLog.d("third", log.toString());
        // Only notifyAdShown is sent, as on the standard banner path; the native ad path also
        // sends an impression.
        this.owner.notifyAdShown();
    }

    @Override // com.facebook.ads.NativeAdListener
    public final void onMediaDownloaded(Ad ad) {
    }
}
