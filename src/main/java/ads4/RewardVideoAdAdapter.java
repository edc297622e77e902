/*
 * Adapts a Bigo rewarded video ad to the host's RewardedAd2 lifecycle. requestAd loads one ad by
 * slot id, records a positive bid price as eCPM and, when the params carry ad info, as a
 * BidResult, then stores the ad and reports the load. showAd attaches a listener that maps the
 * SDK's close, error, impression, reward and click events onto the host's notifications, then
 * hands display off to TaskExecutor with an l_2 task built from this adapter. destroyAd releases
 * the stored ad.
 */
package ads4;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.amazon.device.ads.l_2;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.RewardedAd2;

import app.zalvevan.AdShowCallback;
import app.bid.BidResult;
import executor.TaskExecutor;

import java.util.Map;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.RewardAdInteractionListener;
import sg.bigo.ads.api.RewardVideoAd;
import sg.bigo.ads.api.RewardVideoAdLoader;
import sg.bigo.ads.api.RewardVideoAdRequest;

/**
 * Bigo Ads 激励视频适配器
 */
public final class RewardVideoAdAdapter extends RewardedAd2<RewardVideoAd> {

    public final String logTag = RewardVideoAdAdapter.class.getSimpleName();
    /**
     * Set by the load callback and cleared by destroyAd; showAd returns false while it is null.
     */
    public RewardVideoAd rewardVideoAd;
    public String adId = "";

    public RewardVideoAdAdapter(AdLoadParams params) {
        super(params);
    }

    @Override
    public final void destroyAd() {
        if (rewardVideoAd != null) {
            rewardVideoAd.destroy();
            rewardVideoAd = null;
        }
    }

    @Override
    public final void requestAd(final String adId, Map<String, Object> params) {
        // Kept so later callbacks and showAd can log the slot they belong to.
        this.adId = adId;
        AdLog.d("third", "[Bigo] [激励] 开始加载，adId：" + adId);

        OptAdInfoInner adInfo = null;
        try {
            if (params != null) {
                // A wrong value type throws ClassCastException, which is swallowed so loading
                // continues without bid reporting.
                adInfo = (OptAdInfoInner) params.get("arg_ad_data_info");
            }
        } catch (Exception ignored) {}
        final OptAdInfoInner finalAdInfo = adInfo;

        RewardVideoAdRequest request = new RewardVideoAdRequest.Builder().withSlotId(adId).build();
        RewardVideoAdLoader adLoader = new RewardVideoAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<RewardVideoAd>() {
                    @Override
                    public void onAdLoaded(@NonNull RewardVideoAd countdownRewardVideoAd) {
                        AdLog.d("third", "[Bigo] [激励] 加载成功，adId：" + adId);
                        
                        if (countdownRewardVideoAd != null && countdownRewardVideoAd.getBid() != null) {
                            double cpm = countdownRewardVideoAd.getBid().getPrice();
                            // Same threshold as the native adapter: a price of 0.0 is ignored,
                            // while 2.0 sets eCPM to 2.0 and, with ad info present, records a USD
                            // BidResult.
                            if (!(cpm < 1e-10)) {
                                setEcpm(cpm);
                                if (finalAdInfo != null) {
                                    BidResult bidResult = new BidResult(cpm, "USD", "",
                                            new AdShowCallback(countdownRewardVideoAd, 4));
                                    bidResult.priceFromAd = true;
                                    finalAdInfo.setBidInfo(bidResult);
                                }
                            }
                        }

                        // Stored before notifyLoaded so a show triggered by the load notification
                        // finds the ad.
                        rewardVideoAd = countdownRewardVideoAd;
                        notifyLoaded();
                    }

                    @Override
                    public void onError(@NonNull AdError adError) {
                        int code = adError.getCode();
                        AdLog.d("third", "[Bigo] [激励] 加载失败，adId：" + adId + " code：" + adError.getCode() + " message：" + adError.getMessage());
                        // The SDK's code and message are passed along with the fixed -1001
                        // load-failure code.
                        notifyLoadFailed(-1001, code, adError.getMessage());
                    }
                }).build();
        adLoader.loadAd(request);
    }

    @Override
    public final void requestBidAd(String adId, BidResult bidResult) {}

    @Override
    public final boolean showAd(final Activity adContainerViewRef) {
        AdLog.d("third", "[Bigo] [激励] 开始调用show，adId：" + adId);

        if (rewardVideoAd == null) {
            return false;
        }
        // The listener is set before display is handed to the executor, so events raised by the
        // show reach the host notifications.
        rewardVideoAd.setAdInteractionListener(new RewardAdInteractionListener() {
            @Override public void onAdOpened() {}
            @Override
            public void onAdClosed() {
                AdLog.d("third", "[Bigo] [激励] 关闭，adId：" + adId);
                notifyClosed();
            }
            @Override
            public void onAdError(@NonNull AdError adError) {
                int code = adError.getCode();
                AdLog.d("third", "[Bigo] [激励] show失败，adId：" + adId + " code：" + code + " message：" + adError.getMessage());
                notifyShowFailed(-4002, code, logTag + " | " + adError.getMessage());
            }
            @Override
            public void onAdImpression() {
                // Show success and impression are reported only when the SDK signals an
                // impression, unlike the native adapter, which reports them right after assembly.
                AdLog.d("third", "[Bigo] [激励] show成功，adId：" + adId);
                notifyShowSuccess();
                notifyImpression();
            }
            @Override public void onAdRewarded() {
                AdLog.d("third", "[Bigo] [激励] 获奖，adId：" + adId);
                // Every reward event reports a fixed amount of 1.
                notifyRewarded(1);
            }
            @Override
            public void onAdClicked() {
                AdLog.d("third", "[Bigo] [激励] 点击，adId：" + adId);
                notifyClicked();
            }
        });

        boolean showRet = false;
        if (rewardVideoAd != null) {
            AdLog.d("third", "[Bigo] [激励] 开始show，adId：" + adId);
            // Returning true only means the task was handed to the executor; whether the ad
            // actually played is reported later through the listener.
            TaskExecutor.getInstance().execute(new l_2(this, 8));

            showRet = true;
        }
        return showRet;
    }
}
