/*
 * Wraps a Pangle rewarded ad as a RewardedAd2. load or loadWithBid obtains a PAGRewardedAd into
 * rewardedAd and calls notifyLoaded or notifyLoadFailed. show attaches an interaction listener and
 * opens the ad in the given Activity, and release drops the reference. The plain load path also
 * reads a positive price from the ad's media extra info and records it through setBidPrice and on
 * the caller's OptAdInfoInner; loadWithBid uses PangleRewardedLoadListener and skips this step.
 * The SDK's show, reward, close and click events are forwarded to the matching notify methods.
 */
package ads.pangle;

import app.bid.BidResult;

import bidinfo.PangleRewardedInfo;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdLoadListener;
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.RewardedAd2;

import logging.LogHelper;

import text.StringAppends;

import java.util.Map;

/**
 * 穿山甲 激励
 */
public final class PangleRewardedAd extends RewardedAd2<PAGRewardedAd> {

    /**
     * Set by the load callbacks and cleared by release; show returns false while it is null.
     */
    public PAGRewardedAd rewardedAd;
    public String adId;
    /**
     * Set true by each show call and cleared on the first onAdShowed, so shown and impression are
     * reported once per show even if the SDK repeats that callback.
     */
    public boolean showPending;

    public PangleRewardedAd(AdLoadParams adLoadParams) {
        super(adLoadParams);
    }

    @Override
    public final void load(final String adId, Map<String, Object> extra) {
        this.adId = adId;
        OptAdInfoInner optAdInfoInner = null;
        if (extra != null) {
            try {
                // A missing map or key leaves this null; a value of another type throws
                // ClassCastException, which is swallowed so loading still goes ahead.
                optAdInfoInner = (OptAdInfoInner) extra.get("arg_ad_data_info");
            } catch (Exception e) {
            }
        }
        final OptAdInfoInner finalOptAdInfoInner = optAdInfoInner;
        AdLog.d("third", "[Pangle] [激励] 开始加载，adId：" + adId);
        PAGRewardedAd.loadAd(adId, new PAGRewardedRequest(), new PAGRewardedAdLoadListener() {
            @Override
            public void onError(int code, String msg) {
                StringBuilder builder = new StringBuilder("[Pangle] [激励] 加载失败，adId：");
                StringAppends.append(builder, adId, " code：", code, " message：");
                LogHelper.appendAndLog(builder, msg, "third");
                notifyLoadFailed(-1001, code, msg);
            }

            @Override
            public void onAdLoaded(Object o) {
                PAGRewardedAd ad = (PAGRewardedAd) o;

                LogHelper.appendAndLog(new StringBuilder("[Pangle] [激励] 加载成功，adId："), adId, "third");
                double price = 0;
                if (ad != null && ad.getMediaExtraInfo() != null) {
                    try {
                        // A missing or non-Double price leaves price at 0, which the threshold
                        // below treats as no price.
                        Double priceOBJ = (Double) ad.getMediaExtraInfo().get("price");
                        if (priceOBJ != null) {
                            price = priceOBJ;
                        }
                    } catch (Exception e) {
                    }
                    // Anything below 1e-10 is skipped. For example, a price of 1.2 sets the bid
                    // price to 1.2 and, when an OptAdInfoInner was given, stores BidResult(1.2,
                    // "USD", "", info) marked priceFromAd.
                    if (!(price < 0.0000000001)) {
                        setBidPrice(price);
                        if (finalOptAdInfoInner != null) {
                            PangleRewardedInfo pangleBidInfo = new PangleRewardedInfo(ad);
                            BidResult bidResult = new BidResult(price, "USD", "", pangleBidInfo);
                            bidResult.priceFromAd = true;
                            finalOptAdInfoInner.setBidInfo(bidResult);
                        }
                    }
                }
                // The price is handled before the ad is stored, so the bid info is already on the
                // OptAdInfoInner by the time notifyLoaded runs.
                rewardedAd = ad;
                notifyLoaded();
            }
        });
    }

    @Override
    public final void loadWithBid(String adId, BidResult bidResult) {
        this.adId = adId;
        AdLog.d("third", "[Pangle] [激励] 开始加载，adId：" + adId);
        PAGRewardedRequest request = new PAGRewardedRequest();
        // The bid payload string is set on the request, and callbacks go to
        // PangleRewardedLoadListener, which stores the ad without reading a price.
        request.setAdString(bidResult.payload);
        PAGRewardedAd.loadAd(adId, request, new PangleRewardedLoadListener(this, adId));
    }

    @Override
    public final boolean show(Activity activity) {

        LogHelper.appendAndLog(new StringBuilder("[Pangle] [激励] 开始调用show，adId："), adId, "third");

        // Nothing is shown, and false is returned, if no ad is loaded or no Activity is given.
        if (rewardedAd == null || activity == null) {
            return false;
        }

        showPending = true;
        // The listener is attached before rewardedAd.show, so the events from this show reach it.
        rewardedAd.setAdInteractionListener(new PAGRewardedAdInteractionListener() {
            @Override
            public void onAdShowed() {
                LogHelper.appendAndLog(new StringBuilder("[Pangle] [激励] show成功，adId："), adId, "third");
                if (showPending) {
                    showPending = false;
                    notifyShown();
                    notifyImpression();

                }
            }

            @Override
            public void onUserEarnedReward(PAGRewardItem pagItem) {
                AdLog.d("third", "[Pangle] [激励] 获奖，adId：" + adId);
                // The amount is taken from the SDK's reward item and passed on unchanged.
                notifyRewarded(pagItem.getRewardAmount());
            }

            @Override
            public void onUserEarnedRewardFail(int errorCode, String errorMsg) {

            }

            @Override
            public void onAdDismissed() {
                AdLog.d("third", "[Pangle] [激励] 关闭，adId：" + adId);
                notifyClosed();
            }

            @Override
            public void onAdClicked() {
                AdLog.d("third", "[Pangle] [激励] 点击，adId：" + adId);
                notifyClicked();
            }
        });
        LogHelper.appendAndLog(new StringBuilder("[Pangle] [激励] 开始show，adId："), adId, "third");
        // Returning true only means the show was requested; the actual display is reported later
        // through onAdShowed.
        rewardedAd.show(activity);
        return true;
    }

    @Override
    public final void release() {
        // Only drops the reference; show returns false until a new load stores an ad.
        if (rewardedAd != null) {
            rewardedAd = null;
        }
    }
}
