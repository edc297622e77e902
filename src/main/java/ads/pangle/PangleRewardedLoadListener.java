/*
 * Receives the load results for PangleRewardedAd.loadWithBid. On success it stores the ad in the
 * owner's rewardedAd and calls notifyLoaded; on error it logs and calls notifyLoadFailed with
 * -1001, followed by the SDK code and message. Unlike the inline listener in
 * PangleRewardedAd.load, it reads no price.
 */
package ads.pangle;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;

import logging.LogHelper;

import text.StringAppends;

public final class PangleRewardedLoadListener implements PAGRewardedAdLoadListener {
    public final PangleRewardedAd owner;
    public final String adId;

    public PangleRewardedLoadListener(PangleRewardedAd owner, String adId) {
        this.owner = owner;
        this.adId = adId;
    }

    @Override
    public void onAdLoaded(Object o) {
        PAGRewardedAd ad = (PAGRewardedAd) o;

        LogHelper.appendAndLog(new StringBuilder("[Pangle] [激励] 加载成功，adId："), adId, "third");
        owner.rewardedAd = ad;
        owner.notifyLoaded();
    }

    @Override
    public void onError(int code, String msg) {
        StringBuilder builder = new StringBuilder("[Pangle] [激励] 加载失败，adId：");
        StringAppends.append(builder, adId, " code：", code, " message：");
        LogHelper.appendAndLog(builder, msg, "third");
        owner.notifyLoadFailed(-1001, code, msg);
    }
}
