/*
 * Relays the full-screen events of a shown interstitial to the wrapper of its
 * InterstitialLoadCallback, and logs each with that callback's ad unit id.
 */
package ads.admanager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.jalvator.ads.admanager.log.AdLog;

import ads.ExoBundleFactory;

public final class FullScreenAdCallback extends FullScreenContentCallback {

    /**
     * Supplies the ad unit id for the logs and the wrapper that receives clicks, closes and show
     * results.
     */
    public final InterstitialLoadCallback owner;

    public FullScreenAdCallback(InterstitialLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        InterstitialLoadCallback c = owner;
        ExoBundleFactory.logAppend(new StringBuilder().append("[A4G] [插页] 点击，adId："), c.adId, "third");
        c.wrapper.onClick();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        InterstitialLoadCallback c = owner;
        ExoBundleFactory.logAppend(new StringBuilder().append("[A4G] [插页] 关闭，adId："), c.adId, "third");
        c.wrapper.onClose();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        InterstitialLoadCallback c = owner;
        AdLog.d("third", "[A4G] [插页] show失败，adId：" + c.adId + " code：" + adError.getCode() + " message：" + adError.toString());
        int code = adError.getCode();
        // Reports -4001 and the SDK error code. The message is made of the wrapper's tag, the ad
        // unit id and the SDK error text, joined by " | ".
        c.wrapper.onShowFailed(-4001, code, c.wrapper.tag + " | adId = " + c.adId + " | " + adError.toString());
    }

    @Override
    public void onAdShowedFullScreenContent() {
        InterstitialLoadCallback c = owner;
        ExoBundleFactory.logAppend(new StringBuilder().append("[A4G] [插页] show成功，adId："), c.adId, "third");
        c.wrapper.onShowSuccess();
    }
}
