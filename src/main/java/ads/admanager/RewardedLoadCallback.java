/*
 * Receives the outcome of a rewarded ad load for one ad id and hands it to its RewardedAdWrapper.
 * On success it stores the ad, attaches a paid-event listener and a RewardedFullScreenCallback,
 * then reports the load. On failure it reports -1001 with AdMob's code and a prefixed message.
 */
package ads.admanager;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.jalvator.ads.admanager.log.AdLog;

import org.jetbrains.annotations.NotNull;

import app.callbacks.EventCallbackAdapter;
import logging.LogHelper;

public final class RewardedLoadCallback extends RewardedAdLoadCallback {

    public final RewardedAdWrapper wrapper;
    public final String adId;

    public RewardedLoadCallback(RewardedAdWrapper rewardedAdWrapper, String str) {
        super();
        this.wrapper = rewardedAdWrapper;
        this.adId = str;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull @NotNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdLog.d("third", "[A4G] [激励] 加载失败，adId：" + this.adId + " code：" + loadAdError.getCode() + " message：" + loadAdError.toString());
        RewardedAdWrapper rewardedAdWrapper = this.wrapper;
        int code = loadAdError.getCode();
        StringBuilder sb = new StringBuilder();
        // Lowercased, this prefix contains the "admob no msg" entry of AdErrorLists.networkErrors.
        sb.append("AdMob no msg,  onAdFailedToLoad errorMsg = ");
        sb.append(loadAdError.toString());
        rewardedAdWrapper.notifyLoadFailed(-1001, code, sb.toString());
    }

    @Override
    public final void onAdLoaded(@NonNull Object obj) {
        RewardedAd rewardedAd = (RewardedAd) obj;
        super.onAdLoaded(rewardedAd);
        rewardedAd.setImmersiveMode(true);

        LogHelper.logAppend(new StringBuilder("[A4G] [激励] 加载成功，adId："), this.adId, "third");

        RewardedAdWrapper rewardedAdWrapper = this.wrapper;
        // The ad is stored first so the following lines can reach it through the wrapper. Both
        // listeners are attached before notifyLoaded, so a show started from that notice already
        // has them.
        rewardedAdWrapper.rewardedAd = rewardedAd;

        EventCallbackAdapter eventCallbackAdapter = new EventCallbackAdapter(this, 14);
        rewardedAd.setOnPaidEventListener(eventCallbackAdapter);
        this.wrapper.rewardedAd.setFullScreenContentCallback(new RewardedFullScreenCallback(this));
        this.wrapper.notifyLoaded();
    }
}
