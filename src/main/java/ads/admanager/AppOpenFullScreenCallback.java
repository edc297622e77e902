/*
 * Relays the full-screen events of a shown app-open ad to the AppOpenAdImpl held by its
 * AppOpenLoadCallback, and logs each with that callback's ad unit id.
 */
package ads.admanager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.jalvator.ads.admanager.log.AdLog;

import ads.ExoBundleFactory;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {

    /**
     * Supplies both the ad unit id for the logs and the impl that receives each event.
     */
    public final AppOpenLoadCallback owner;

    public AppOpenFullScreenCallback(AppOpenLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        AppOpenLoadCallback c = owner;
        ExoBundleFactory.logAppend(new StringBuilder().append("[A4G] [开屏] 点击，adId："), c.adId, "third");
        c.impl.onClick();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        AppOpenLoadCallback c = owner;
        ExoBundleFactory.logAppend(new StringBuilder().append("[A4G] [开屏] 关闭，adId："), c.adId, "third");
        c.impl.onClose();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        AppOpenLoadCallback c = owner;
        AdLog.d("third", "[A4G] [开屏] show失败，adId：" + c.adId + " code：" + adError.getCode() + " message：" + adError.toString());
        int code = adError.getCode();
        AppOpenAdImpl ad = c.impl;
        // For example, with ad unit X the message reads "AppOpenAdImpl | adId = X | " followed by
        // the SDK error text.
        String msg = ad.tag + " | adId = " + c.adId + " | " + adError.toString();
        // Reports -4001 as the first code and the SDK error code as the second.
        ad.onShowFailed(-4001, code, msg);
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenLoadCallback c = owner;
        ExoBundleFactory.logAppend(new StringBuilder().append("[A4G] [开屏] show成功，adId："), c.adId, "third");
        c.impl.onShowSuccess();
    }
}
