/*
 * Forwards banner ad events from the Google Mobile Ads SDK to one BannerAdImpl and logs each with
 * the ad unit id. Load results, clicks and closes pass straight through, while an impression is
 * checked against whether show has already run on the owner.
 */
package ads.admanager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.jalvator.ads.admanager.log.AdLog;

import ads.ExoBundleFactory;

public final class AdmobBannerListener extends AdListener {

    public final BannerAdImpl owner;
    public final String adId;

    public AdmobBannerListener(BannerAdImpl owner, String adId) {
        this.owner = owner;
        this.adId = adId;
    }

    @Override
    public void onAdClosed() {
        ExoBundleFactory.logAppend(new StringBuilder().append("[A4G] [Banner] 关闭，adId："), adId, "third");
        owner.onClose();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        AdLog.d("third", "[A4G] [Banner] 加载失败，adId：" + adId + " code：" + loadAdError.getCode() + " message：" + loadAdError.toString());
        String msg = "AdMob no msg, BannerAd Load Fail, errorMsg = " + loadAdError.toString();
        // Reports -1001 as the first code and the SDK's own error code as the second, with the SDK
        // error text in the message.
        owner.onLoadFailed(-1001, loadAdError.getCode(), msg);
    }

    @Override
    public void onAdImpression() {
        BannerAdImpl b = owner;
        // An impression can arrive before show, and then the flag is left for BannerAdImpl.show,
        // which reports success once the view is placed.
        if (b.shown) {
            AdLog.d("third", "[A4G] [Banner] show成功，adId：" + adId);
            b.onShowSuccess();
        } else {
            b.pendingImpression = true;
        }
    }

    @Override
    public void onAdLoaded() {
        ExoBundleFactory.logAppend(new StringBuilder().append("[A4G] [Banner] 加载成功，adId："), adId, "third");
        owner.onLoadSuccess();
    }

    @Override
    public void onAdOpened() {
        ExoBundleFactory.logAppend(new StringBuilder().append("[A4G] [Banner] 点击，adId："), adId, "third");
        owner.onClick();
    }
}
