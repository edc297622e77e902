/*
 * Forwards full-screen display events of a loaded rewarded ad (clicks, dismissal, show failures
 * and the moment the ad appears) to the RewardedAdWrapper held by its RewardedLoadCallback. Log
 * lines use that callback's ad id.
 */
package ads.admanager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.jalvator.ads.admanager.log.AdLog;

import logging.LogHelper;

public final class RewardedFullScreenCallback extends FullScreenContentCallback {
    public final RewardedLoadCallback loadCallback;

    public RewardedFullScreenCallback(RewardedLoadCallback adLoadCallback) {
        this.loadCallback = adLoadCallback;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();

        LogHelper.logAppend(new StringBuilder("[A4G] [激励] 点击："), this.loadCallback.adId, "third");

        this.loadCallback.wrapper.notifyAdClicked();
    }

    @Override
    public final void onAdDismissedFullScreenContent() {

        LogHelper.logAppend(new StringBuilder("[A4G] [激励] 关闭："), this.loadCallback.adId, "third");

        this.loadCallback.wrapper.notifyAdClosed();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        AdLog.d("third", "[A4G] [激励] show失败，adId：" + this.loadCallback.adId + " code：" + adError.getCode() + " message：" + adError.toString());

        RewardedAdWrapper wrapper = this.loadCallback.wrapper;
        int code = adError.getCode();
        // The failure text joins the wrapper tag, ad id and error text, as in "RewardedAdWrapper |
        // adId = X | <error>", and is reported with code -4001 plus AdMob's code.
        StringBuilder sb = new StringBuilder();
        sb.append(this.loadCallback.wrapper.tag);
        sb.append(" | adId = ");
        sb.append(this.loadCallback.adId);
        sb.append(" | ");
        sb.append(adError.toString());
        wrapper.notifyShowFailed(-4001, code, sb.toString());
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        // The ad is dropped before notifyAdShown because a rewarded ad can be shown only once;
        // until a new load succeeds, show on the wrapper returns false.
        this.loadCallback.wrapper.rewardedAd = null;

        LogHelper.logAppend(new StringBuilder("[A4G] [激励] show成功："), this.loadCallback.adId, "third");

        this.loadCallback.wrapper.notifyAdShown();
    }
}
