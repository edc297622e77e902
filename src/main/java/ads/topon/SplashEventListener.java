/*
 * Turns TopOn splash SDK callbacks for one ad id into the AppOpenAd2 events of its
 * SplashAdController. On load it works out a price and sets the bid price. It then checks the
 * ToponPlatform's loaded-id set and the top ad's adapter, sets the eCPM and reports either load
 * success or a coded failure. Click, show and dismiss are forwarded with the network id when one
 * is known, and clicks are counted against the configured AdMob limit. Load errors and load
 * timeouts set the bid price back to 0.
 */
package ads.topon;

import com.jalvator.ads.optActualAd.impl.ActualAdPlatform;

import app.activity.ActivityHelper;
import app.lifecycle.TopActivityTracker;
import executor.ExecutorUtil;
import app.config.AdConfigManager;
import app.config.PlatformConfigHolder;
import app.text.TextAppender;

import ads.ExoBundleFactory;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.h.bt_2;
import com.anythink.network.admob.AdmobATSplashAdapter;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashExListener;
import com.google.android.exoplayer2.AdLogParts;
import com.jalvator.ads.adapter.topon.ToponPlatform;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdPlatform;

import java.lang.reflect.Field;
import java.util.concurrent.RunnableScheduledFuture;

public final class SplashEventListener implements ATSplashExListener {
    public final String adId;
    public final SplashAdController splash;

    public SplashEventListener(SplashAdController splashAdController, String adId) {
        this.splash = splashAdController;
        this.adId = adId;
    }

    /**
     * A price is only computed when the top ad maps to platform 4. For every other network, ecpm
     * stays 0 for both setBidPrice and the later setEcpm check.
     */
    @Override
    public final void onAdLoaded(boolean isTimeout) {
        double admobEcpm;
        SplashAdController splashAdController = this.splash;
        double ecpm = 0.0d;
        if (!(splashAdController.splashAd == null || splashAdController.splashAd.checkAdStatus() == null || splashAdController.splashAd.checkAdStatus().getATTopAdInfo() == null)) {
            ATAdInfo aTTopAdInfo = splashAdController.splashAd.checkAdStatus().getATTopAdInfo();
            if (aTTopAdInfo != null) {
                splashAdController.networkFirmId = AdNetworkUtils.toPlatformId(aTTopAdInfo.getNetworkFirmId());
                if (splashAdController.networkFirmId == 4) {
                    // The task scheduled by SplashSourceStatusListener on a bid fill is cancelled
                    // now that the ad has loaded.
                    RunnableScheduledFuture<?> runnableScheduledFuture = splashAdController.biddingTimeoutTask;
                    if (runnableScheduledFuture != null) {
                        ExecutorUtil.cancel(runnableScheduledFuture);
                    }
                    admobEcpm = 0.0d;
                    // Reads the AdMob eCPM from the adapter's unit group info via reflection
                    try {
                        Field declaredField = aTTopAdInfo.getClass().getDeclaredField("a");
                        declaredField.setAccessible(true);
                        Object obj = declaredField.get(aTTopAdInfo);
                        if (obj instanceof AdmobATSplashAdapter) {
                            bt_2 unitGroupInfo = ((AdmobATSplashAdapter) obj).getUnitGroupInfo();
                            if (unitGroupInfo != null) {
                                Field declaredField2 = unitGroupInfo.getClass().getDeclaredField("M");
                                declaredField2.setAccessible(true);
                                admobEcpm = declaredField2.getDouble(unitGroupInfo);
                            }
                        }
                    } catch (Throwable throwable) {
                        // Any reflection failure is logged and leaves admobEcpm at 0, so the
                        // fallback chain below sets the price.
                        AdLog.d("third", "[Topon] [开屏] Ecpm Err : " + throwable.getMessage());
                        throwable.printStackTrace();
                    }
                    // The price is chosen in this order: the reflected AdMob eCPM if positive,
                    // else fallbackEcpm if positive, else estimateEcpm for the placement with
                    // bounds 10.5 and 100.5. For example, a reflected 0 with fallbackEcpm 3.2
                    // gives 3.2, and when both are 0 the estimate is used.
                    double candidate = admobEcpm > 0.0d ? admobEcpm : splashAdController.fallbackEcpm;
                    if (candidate > 0.0d) {
                        ecpm = candidate;
                    } else {
                        ecpm = AdNetworkUtils.estimateEcpm(aTTopAdInfo.getPlacementId(), 10.5d, 100.5d);
                    }
                }
            }
        }
        // Set before the platform checks, so the bid price is recorded even when the load is then
        // reported as failed.
        splashAdController.setBidPrice(ecpm);
        String id = this.adId;
        ActualAdPlatform platform = PlatformConfigHolder.getInstance().getPlatform(26);
        if (!(platform instanceof ToponPlatform)) {
            // -2006 means platform 26 is not a ToponPlatform.
            this.splash.onAdLoadFailed(-2006, 0, "load interstitial exception, platformId = 26error : adPlatform error adId : " + id);
            return;
        }
        ToponPlatform toponPlatform = (ToponPlatform) platform;
        // -2009 means this id is already in the loaded set, which SplashAdController clears before
        // loading and before showing.
        if (toponPlatform.hasLoadedAdId(id)) {
            this.splash.onAdLoadFailed(-2009, 0, "load interstitial exception, platformId = 26error : ad has loaded adId : " + id);
            return;
        }
        SplashAdController splashAdController2 = this.splash;
        // The top ad info is read again, and if it is now gone the load fails with -9999.
        if (splashAdController2.splashAd == null || splashAdController2.splashAd.checkAdStatus() == null || splashAdController2.splashAd.checkAdStatus().getATTopAdInfo() == null) {
            AdLogParts.d("[Topon] [开屏] 加载失败，adId：", id, " code：-9999 message：failedToReceiveAd", "third");
            splashAdController2.onAdLoadFailed(-9999, 0, "failedToReceiveAd");
            return;
        }
        ATAdInfo aTTopAdInfo2 = splashAdController2.splashAd.checkAdStatus().getATTopAdInfo();
        // An ad from a custom adapter, as judged by isCustomAdapter on its ext info, takes the
        // else branch. There the load timeout is cancelled and the load fails with code 3.
        if (aTTopAdInfo2 == null || !AdNetworkUtils.isCustomAdapter(aTTopAdInfo2.getExtInfoMap())) {
            ActualAdPlatform currentPlatform = PlatformConfigHolder.getInstance().getPlatform(26);
            // Marking the id as loaded makes a second onAdLoaded for it fail with -2009.
            if (currentPlatform instanceof ToponPlatform) {
                ((ToponPlatform) currentPlatform).addLoadedAdId(splashAdController2.adId);
            }
            if (aTTopAdInfo2 != null) {
                splashAdController2.networkFirmId = AdNetworkUtils.toPlatformId(aTTopAdInfo2.getNetworkFirmId());
            }
            if (aTTopAdInfo2 != null) {
                // Raw firm id 2 takes the computed ecpm, which is non-zero only if the top ad
                // mapped to platform 4 above. Other networks use the eCPM reported by the SDK.
                if (aTTopAdInfo2.getNetworkFirmId() == 2) {
                    AdLog.d("third", "[Topon] [开屏] 计算ecpm2：" + ecpm);
                    splashAdController2.setEcpm(ecpm);
                } else {
                    splashAdController2.setEcpm(aTTopAdInfo2.getEcpm());
                }
            }
            AdLog.d("third", "[Topon] [开屏] 加载成功，adId：" + id);
            int networkId = splashAdController2.networkFirmId;
            // Ids above -1 are passed to the base callback, and otherwise the no-argument form is
            // used.
            if (networkId > -1) {
                splashAdController2.onAdLoaded(networkId);
                return;
            } else {
                splashAdController2.onAdLoaded();
                return;
            }
        } else {
            splashAdController2.cancelLoadTimeout();
            AdLog.d("third", "[Topon] [开屏] 加载到自定义Adapter，强制失败，adId：" + id);
            splashAdController2.onAdLoadFailed(3, 0, "load failed custom");
        }
    }

    /**
     * Clicks are counted per show, since show resets the count. When a positive configured limit
     * is reached, an AdMob AdActivity still on top is finished. For example, with a limit of 2 the
     * second click finishes it, and a limit of 0 turns this off.
     */
    @Override
    public final void onAdClick(ATAdInfo aTAdInfo) {
        ExoBundleFactory.logAppend(new StringBuilder("[Topon] [开屏] 点击，adId："), this.adId, "third");
        SplashAdController splashAdController = this.splash;
        if (splashAdController.networkFirmId > -1) {
            splashAdController.onAdClicked(splashAdController.networkFirmId);
        } else {
            splashAdController.onAdClicked();
        }
        this.splash.clickCount++;
        int admobClickLimitCount = AdConfigManager.getInstance().adConfig.getAdmobClickLimitCount();
        if (admobClickLimitCount > 0 && this.splash.clickCount >= admobClickLimitCount) {
            Activity activity = TopActivityTracker.INSTANCE.getTopActivity();
            if (activity != null && ActivityHelper.matchesActivity(activity, "com.google.android.gms.ads.AdActivity") && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public final void onAdShow(ATAdInfo aTAdInfo) {
        ExoBundleFactory.logAppend(new StringBuilder("[Topon] [开屏] show成功，adId："), this.adId, "third");
        SplashAdController splashAdController = this.splash;
        if (splashAdController.networkFirmId > -1) {
            splashAdController.onAdShown(splashAdController.networkFirmId);
            // Only platform 4 also reports impression info, built from the ad info with 5 as the
            // second argument.
            if (this.splash.networkFirmId == 4) {
                this.splash.reportImpression(AdNetworkUtils.buildImpressionInfo(aTAdInfo, 5));
            }
        } else {
            splashAdController.onAdShown();
        }
    }

    @Override
    public final void onAdDismiss(ATAdInfo aTAdInfo, ATSplashAdExtraInfo aTSplashAdExtraInfo) {
        ExoBundleFactory.logAppend(new StringBuilder("[Topon] [开屏] 关闭，adId："), this.adId, "third");
        SplashAdController splashAdController = this.splash;
        // The container is only hidden here; destroy is what removes it from its parent.
        if (splashAdController.splashContainer != null) {
            splashAdController.splashContainer.setVisibility(8);
        }
        splashAdController.onAdClosed();
    }

    /**
     * SDK error codes arrive as strings. A non-numeric code or a null error becomes -100, and the
     * failure is reported as -1001 with that code second. For example, code "4001" gives (-1001,
     * 4001, desc).
     */
    @Override
    public final void onNoAdError(AdError adError) {
        int errorCode;
        String message;
        this.splash.setBidPrice(0.0d);
        if (adError != null) {
            String code = adError.getCode();
            String desc = adError.getDesc();
            try {
                errorCode = Integer.parseInt(code);
            } catch (Exception ignored) {
                errorCode = -100;
            }
            message = desc;
        } else {
            message = "failedToReceiveAd";
            errorCode = -100;
        }
        StringBuilder builder = new StringBuilder("[Topon] [开屏] 加载失败，adId：");
        TextAppender.append(builder, this.adId, " code：", errorCode, " message：");
        ExoBundleFactory.logAppend(builder, message, "third");
        this.splash.onAdLoadFailed(-1001, errorCode, message);
    }

    /**
     * Only zeroes the bid price; no failure is reported from here.
     */
    @Override
    public final void onAdLoadTimeout() {
        this.splash.setBidPrice(0.0d);
    }

    /**
     * Download confirmations and deeplink results are ignored.
     */
    @Override
    public final void onDownloadConfirm(Context context, ATAdInfo aTAdInfo, ATNetworkConfirmInfo aTNetworkConfirmInfo) {
    }

    @Override
    public final void onDeeplinkCallback(ATAdInfo aTAdInfo, boolean isSuccess) {
    }
}
