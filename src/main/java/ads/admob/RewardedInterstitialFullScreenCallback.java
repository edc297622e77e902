/*
 * Relays AdMob full-screen events for a rewarded interstitial to the AdmobRewardedInterstitialAd
 * that started the load, reached through the load callback's task and its owner. Click and show
 * events carry a platform code when the owner's adSourceId maps to one. Unlike the other
 * full-screen callbacks, this one keeps no click count and closes nothing.
 */
package ads.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.jalvator.ads.admanager.log.AdLog;

import logging.LogHelper;

public final class RewardedInterstitialFullScreenCallback extends FullScreenContentCallback {

    public final RewardedInterstitialLoadTask.LoadCallback holder;

    public RewardedInterstitialFullScreenCallback(RewardedInterstitialLoadTask.LoadCallback holder) {
        this.holder = holder;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();

        final AdmobRewardedInterstitialAd owner = holder.task.owner;
        LogHelper.appendAndLog(new StringBuilder("[Admob] [激励式插页] 点击，adId："), owner.adUnitId, "third");

        // adSourceId is filled in during onAdLoaded. If the response had no adapter info, it stays
        // empty and maps to -1.
        int iMax = AdmobUtils.toPlacementCode(owner.adSourceId);
        if (iMax > -1) {
            owner.notifyClickedWithCode(iMax);
        } else {
            owner.notifyClicked();
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        AdmobRewardedInterstitialAd owner = holder.task.owner;
        LogHelper.appendAndLog(new StringBuilder("[Admob] [激励式插页] 关闭，adId："), owner.adUnitId, "third");
        owner.notifyClosed();

    }

    @Override
    public final void onAdFailedToShowFullScreenContent(final AdError adError) {
        AdmobRewardedInterstitialAd owner = holder.task.owner;
        AdLog.d("third", "[Admob] [激励式插页] show失败，adId：" + owner.adUnitId + " code：" + adError.getCode() + " message：" + adError.toString());
        // -4001 is the fixed first code, followed by the SDK error code and a message built from
        // logTag, ad unit id and error text.
        owner.notifyShowFailed( -4001, adError.getCode(), owner.logTag + " | adId = " + owner.adUnitId + " | " + adError.toString());


    }

    @Override
    public final void onAdShowedFullScreenContent() {
        AdmobRewardedInterstitialAd owner = holder.task.owner;
        // Drops the owner's reference to the ad once it is displayed.
        owner.rewardedAd = null;
        LogHelper.appendAndLog(new StringBuilder("[Admob] [激励式插页] show成功，adId："), owner.adUnitId, "third");

        int iMax = AdmobUtils.toPlacementCode(owner.adSourceId);
        if (iMax > -1) {
            owner.notifyShownWithCode(iMax);
        } else {
            owner.notifyShown();
        }
    }

}
