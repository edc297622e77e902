/*
 * Loads and shows interstitials through a single ATInterstitial. The first u creates it and
 * attaches a source-status listener and an ad listener; later calls reuse the same object and just
 * set extras and reload. The ad listener mirrors the banner flow: it picks an eCPM, checks and
 * updates the platform-26 loaded-id registry, and reports load, show, click, close and failure
 * through the base class. It also counts clicks and closes ad activities once configured limits
 * are reached. x resets that counter and shows; w and x unregister adId, so a fresh load passes
 * the duplicate check.
 */
package ads.topon;

import com.jalvator.ads.optActualAd.impl.ActualAdPlatform;

import app.visibility.AppContextHolder;
import app.bid.BidResult;
import app.lifecycle.TopActivityTracker;
import executor.ExecutorUtil;
import app.activity.ActivityHelper;
import app.config.AdConfigManager;
import app.config.PlatformConfigHolder;

import android.app.Activity;
import android.content.Context;

import com.amazon.device.ads.InterstitialEcpmTask;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdSourceStatusListener;
import com.anythink.core.api.AdError;
import com.anythink.core.common.h.bt_2;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.network.admob.AdmobATInterstitialAdapter;
import com.jalvator.ads.adapter.topon.ToponPlatform;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.d_2;
import com.jalvator.ads.optActualAd.impl.e_2;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.RunnableScheduledFuture;
import java.util.concurrent.TimeUnit;

public final class ToponInterstitialAd extends e_2<ATInterstitial> {
    /**
     * Reset to 0 in x and raised on every click. The click handler compares it against both
     * configured limits.
     */
    public int clickCount;
    /**
     * Second eCPM fallback in onInterstitialAdLoaded, used when the reflected value is not
     * positive.
     */
    public double lastEcpm;
    /**
     * Set when a bid fill maps to platform id 4 (an InterstitialEcpmTask due after 30 ms);
     * cancelled when the loaded top ad maps to id 4.
     */
    public RunnableScheduledFuture<?> timeoutTask;
    public String adId;
    public int networkFirm;
    /**
     * Created once in u and reused across loads; only r clears it, and only then does the next u
     * create a new object with new listeners.
     */
    public ATInterstitial interstitialAd;

    public ToponInterstitialAd(AdLoadParams loadParams) {
        super(loadParams);
    }

    /** The ad-source status listener of a load; InterstitialEcpmTask (kind 7) reaches the ad by owner. */
    public abstract class LoadListener implements ATAdSourceStatusListener {
        public final ToponInterstitialAd owner = ToponInterstitialAd.this;
    }

    @Override
    public final void r() {
        // Only the reference is dropped, so the next u builds a new ATInterstitial and attaches
        // new listeners.
        this.interstitialAd = null;
    }

    // Finishes a leftover full-screen activity of one of these ad SDKs
    @Override
    public final boolean s() {
        Activity activity = TopActivityTracker.INSTANCE.getTopActivity();
        // Returns false when there is no top activity, when it comes from none of the four listed
        // package prefixes, or when it is already finishing. Otherwise it finishes that activity
        // and returns true. Example: a top activity from com.mbridge.msdk that is not finishing
        // gets finished, and the result is true.
        if (activity == null || ((!ActivityHelper.isFrom(activity, "com.google.android.gms.ads.AdActivity") && !ActivityHelper.isFrom(activity, "com.facebook.ads") && !ActivityHelper.isFrom(activity, "com.mbridge.msdk") && !ActivityHelper.isFrom(activity, "sg.bigo.ads.")) || activity.isFinishing())) {
            return false;
        }
        activity.finish();
        return true;
    }

    @Override
    public final boolean t() {
        ATInterstitial aTInterstitial = this.interstitialAd;
        if (aTInterstitial != null) {
            // True means nothing is ready to show, including when no SDK object exists.
            return !aTInterstitial.isAdReady();
        }
        return true;
    }

    @Override
    public final void u(String adUnitId, Map<String, Object> map) {
        // adId is updated on every call. The listeners, however, keep the adUnitId of the call
        // that created the SDK object, and a reused object keeps the placement it was created
        // with.
        this.adId = adUnitId;
        AdLog.d("third", "[Topon] [插页] 开始加载，adId：" + adUnitId);
        Context mContext = AppContextHolder.getInstance().getContext();
        if (this.interstitialAd == null) {
            this.interstitialAd = new ATInterstitial(mContext, adUnitId);
            // A new object with nothing ready has its id removed from the registry, so the coming
            // load is not rejected as a duplicate.
            if (!this.interstitialAd.isAdReady()) {
                clearLoadedAdId();
            }
            this.interstitialAd.setAdSourceStatusListener(new LoadListener() {
                public final void onAdSourceAttempt(ATAdInfo aTAdInfo) {
                }

                public final void onAdSourceBiddingAttempt(ATAdInfo aTAdInfo) {
                    if (aTAdInfo != null) {
                        AdLog.d("third", "[Topon] [插页] Source开始竞价，adId：" + adUnitId + " atAdInfo:" + aTAdInfo.getAdsourceId());
                    }
                }

                public final void onAdSourceBiddingFail(ATAdInfo aTAdInfo, AdError adError) {
                    if (aTAdInfo != null) {
                        AdLog.d("third", "[Topon] [插页] Source竞价失败，adId：" + adUnitId + " atAdInfo:" + aTAdInfo.getAdsourceId() + " ecpm:" + aTAdInfo.getEcpm());
                        // Only a failed bid whose network maps to id 4 reports a bidding failure to the load
                        // params, and only when they exist.
                        if (AdNetworkUtils.toPlatformId(aTAdInfo.getNetworkFirmId()) == 4) {
                            AdLoadParams loadParams = ToponInterstitialAd.this.loadParams;
                            if (loadParams != null) {
                                loadParams.notifyBiddingFailed();
                            }
                        }
                    }
                }

                public final void onAdSourceBiddingFilled(ATAdInfo aTAdInfo) {
                    if (aTAdInfo != null) {
                        AdLog.d("third", "[Topon] [插页] Source竞价成功，adId：" + adUnitId + " atAdInfo:" + aTAdInfo.getAdsourceId() + " ecpm:" + aTAdInfo.getEcpm());
                        if (AdNetworkUtils.toPlatformId(aTAdInfo.getNetworkFirmId()) == 4) {
                            // Schedules InterstitialEcpmTask of kind 7 with this listener (which
                            // exposes owner) and the ad info after 30 ms. The future is kept so
                            // onInterstitialAdLoaded can cancel it; a later fill replaces the
                            // stored reference without cancelling the earlier one.
                            ToponInterstitialAd.this.timeoutTask = ExecutorUtil.schedule(new InterstitialEcpmTask(7, this, aTAdInfo), 30L, TimeUnit.MILLISECONDS);
                        }
                    }
                }

                public final void onAdSourceLoadFail(ATAdInfo aTAdInfo, AdError adError) {
                }

                public final void onAdSourceLoadFilled(ATAdInfo aTAdInfo) {
                }
            });
            this.interstitialAd.setAdListener(new ATInterstitialListener() {
                public final void onInterstitialAdClicked(ATAdInfo aTAdInfo) {
                    AdLog.d("third", "[Topon] [插页] 点击，adId：" + adUnitId);
                    ToponInterstitialAd toponInterstitialAd = ToponInterstitialAd.this;
                    int networkFirm = toponInterstitialAd.networkFirm;
                    if (networkFirm > -1) {
                        // Same split as for shows: e with the network id when known, d otherwise.
                        toponInterstitialAd.e(networkFirm);
                    } else {
                        toponInterstitialAd.d();
                    }
                    // Counted after the click report, so the limits below include the current
                    // click.
                    toponInterstitialAd.clickCount++;
                    // Close the ad activity once the configured click limit is reached
                    int admobLimit = AdConfigManager.getInstance().adConfig.getAdmobClickLimitCount();
                    // A limit of 0 or less turns the check off. With a limit of 2, the first click
                    // leaves the count at 1 and does nothing; the second reaches 2 and finishes
                    // the top activity if it comes from the Google ads AdActivity and is not
                    // already finishing.
                    if (admobLimit > 0 && toponInterstitialAd.clickCount >= admobLimit) {
                        Activity activity = TopActivityTracker.INSTANCE.getTopActivity();
                        if (activity != null && ActivityHelper.isFrom(activity, "com.google.android.gms.ads.AdActivity") && !activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                    // Checked separately against the same counter, for activities from the
                    // com.facebook.ads package.
                    int metaLimit = AdConfigManager.getInstance().adConfig.getMetaClickLimitCount();
                    if (metaLimit > 0 && toponInterstitialAd.clickCount >= metaLimit) {
                        Activity activity = TopActivityTracker.INSTANCE.getTopActivity();
                        if (activity != null && ActivityHelper.isFrom(activity, "com.facebook.ads") && !activity.isFinishing()) {
                            activity.finish();
                        }
                    }
                }

                public final void onInterstitialAdClose(ATAdInfo aTAdInfo) {
                    AdLog.d("third", "[Topon] [插页] 关闭，adId：" + adUnitId);
                    ToponInterstitialAd.this.f();
                }

                public final void onInterstitialAdLoadFail(AdError adError) {
                    String desc;
                    d_2 baseAd = ToponInterstitialAd.this;
                    // The value 0 is passed to b before the failure is reported, as in the banner
                    // listener.
                    baseAd.b(0.0d);
                    // Stays -100 when the error is null or its code is not numeric.
                    int errorCode = -100;
                    if (adError != null) {
                        String code = adError.getCode();
                        desc = adError.getDesc();
                        try {
                            errorCode = Integer.parseInt(code);
                        } catch (Exception ignored) {
                        }
                    } else {
                        desc = "failedToReceiveAd";
                    }
                    AdLog.d("third", "[Topon] [插页] 加载失败，adId：" + adUnitId + " code：" + errorCode + " message：" + desc);
                    // Every SDK load failure goes out as -1001, with the SDK code and description
                    // as detail.
                    baseAd.h(-1001, errorCode, desc);
                }

                public final void onInterstitialAdLoaded() {
                    ToponInterstitialAd ad = ToponInterstitialAd.this;
                    ATInterstitial interstitial = ad.interstitialAd;
                    // Stays 0 unless the top ad maps to platform id 4.
                    double ecpm = 0.0d;
                    if (interstitial != null && interstitial.checkAdStatus() != null && ad.interstitialAd.checkAdStatus().getATTopAdInfo() != null) {
                        ATAdInfo topAdInfo = ad.interstitialAd.checkAdStatus().getATTopAdInfo();
                        // networkFirm is assigned for any non-null top ad info, not only when the
                        // id is 4.
                        if (topAdInfo != null && (ad.networkFirm = AdNetworkUtils.toPlatformId(topAdInfo.getNetworkFirmId())) == 4) {
                            RunnableScheduledFuture<?> timeoutTask = ad.timeoutTask;
                            // A pending eCPM task is cancelled once the load has arrived.
                            if (timeoutTask != null) {
                                ExecutorUtil.cancel(timeoutTask);
                            }
                            // The AdMob eCPM is read by reflection from the adapter's unit group info
                            double admobEcpm = 0.0d;
                            try {
                                // Any reflection failure or a different adapter type leaves
                                // admobEcpm at 0 after logging.
                                Field adapterField = topAdInfo.getClass().getDeclaredField("a");
                                adapterField.setAccessible(true);
                                Object adapter = adapterField.get(topAdInfo);
                                if (adapter instanceof AdmobATInterstitialAdapter) {
                                    bt_2 unitGroupInfo = ((AdmobATInterstitialAdapter) adapter).getUnitGroupInfo();
                                    if (unitGroupInfo != null) {
                                        Field ecpmField = unitGroupInfo.getClass().getDeclaredField("M");
                                        ecpmField.setAccessible(true);
                                        admobEcpm = ecpmField.getDouble(unitGroupInfo);
                                    }
                                }
                            } catch (Throwable th) {
                                AdLog.d("third", "[Topon] [插页] Ecpm Err : " + th.getMessage());
                                th.printStackTrace();
                            }
                            ecpm = admobEcpm;
                            // Fallback chain: the reflected value if above 0, else lastEcpm if
                            // above 0, else estimateEcpm for the placement with bounds 10.5 and
                            // 100.5 (the banner uses 2.5 and 20.5).
                            if (!(ecpm > 0.0d)) {
                                ecpm = ad.lastEcpm;
                                if (!(ecpm > 0.0d)) {
                                    ecpm = AdNetworkUtils.estimateEcpm(topAdInfo.getPlacementId(), 10.5d, 100.5d);
                                }
                            }
                        }
                    }
                    // b gets the eCPM before the rejection checks, so rejected loads pass it on
                    // too.
                    ad.b(ecpm);
                    ActualAdPlatform platform = PlatformConfigHolder.getInstance().getPlatform(26);
                    // Rejections run in a fixed order: missing platform (-2006), id already loaded
                    // (-2009), no top ad info (-9999), custom adapter (3, after o).
                    if (!(platform instanceof ToponPlatform)) {
                        ad.h(-2006, 0, "load interstitial exception, platformId = 26" + "error : adPlatform error adId : " + adUnitId);
                        return;
                    }
                    // The duplicate check uses the adUnitId captured when the listener was
                    // created.
                    if (((ToponPlatform) platform).hasLoadedAdId(adUnitId)) {
                        ad.h(-2009, 0, "load interstitial exception, platformId = 26" + "error : ad has loaded adId : " + adUnitId);
                        return;
                    }
                    ATInterstitial aTInterstitial = ad.interstitialAd;
                    if (aTInterstitial == null || aTInterstitial.checkAdStatus() == null || ad.interstitialAd.checkAdStatus().getATTopAdInfo() == null) {
                        AdLog.d("third", "[Topon] [插页] 加载失败，adId：" + adUnitId + " code：-9999 message：failedToReceiveAd");
                        ad.h(-9999, 0, "failedToReceiveAd");
                        return;
                    }
                    ATAdInfo aTAdInfo = ad.interstitialAd.checkAdStatus().getATTopAdInfo();
                    if (aTAdInfo != null && AdNetworkUtils.isCustomAdapter(aTAdInfo.getExtInfoMap())) {
                        ad.o();
                        AdLog.d("third", "[Topon] [插页] 加载到自定义Adapter，强制失败，adId：" + adUnitId);
                        // A custom adapter counts as a failure with code 3 even though the SDK
                        // reported a load.
                        ad.h(3, 0, "load failed custom");
                        return;
                    }
                    ActualAdPlatform loadedPlatform = PlatformConfigHolder.getInstance().getPlatform(26);
                    // The id registered here is the current adId field, and it stays until
                    // clearLoadedAdId runs in u, w or x.
                    if (loadedPlatform instanceof ToponPlatform) {
                        ((ToponPlatform) loadedPlatform).addLoadedAdId(ad.adId);
                    }
                    if (aTAdInfo != null) {
                        // networkFirm is recomputed from the final top ad info.
                        ad.networkFirm = AdNetworkUtils.toPlatformId(aTAdInfo.getNetworkFirmId());
                    }
                    if (aTAdInfo != null) {
                        // Raw firm id 2 reports the computed eCPM (0 unless the mapped id was 4);
                        // any other firm reports getEcpm().
                        if (aTAdInfo.getNetworkFirmId() == 2) {
                            AdLog.d("third", "[Topon] [插页] 计算ecpm2：" + ecpm);
                            ad.a(ecpm);
                        } else {
                            ad.a(aTAdInfo.getEcpm());
                        }
                    }
                    AdLog.d("third", "[Topon] [插页] 加载成功，adId：" + adUnitId);
                    int networkFirm = ad.networkFirm;
                    // Success goes out through j with the network id when one is known, otherwise
                    // through i.
                    if (networkFirm > -1) {
                        ad.j(networkFirm);
                        return;
                    }
                    ad.i();
                }

                public final void onInterstitialAdShow(ATAdInfo aTAdInfo) {
                    AdLog.d("third", "[Topon] [插页] show成功，adId：" + adUnitId);
                    ToponInterstitialAd ad = ToponInterstitialAd.this;
                    int networkFirm = ad.networkFirm;
                    if (networkFirm > -1) {
                        ad.n(networkFirm);
                        if (ad.networkFirm == 4) {
                            // Revenue info is built with kind 2 here; the banner uses kind 1.
                            ad.k(AdNetworkUtils.buildRevenueInfo(aTAdInfo, 2));
                        }
                        return;
                    }
                    ad.m();
                }

                public final void onInterstitialAdVideoEnd(ATAdInfo aTAdInfo) {
                }

                // A video error during display is reported through l with -4002, not through h as
                // load failures are. A null error gives an empty description and code -100.
                public final void onInterstitialAdVideoError(AdError adError) {
                    String desc;
                    int errorCode = -100;
                    if (adError != null) {
                        desc = adError.getDesc();
                        String code = adError.getCode();
                        try {
                            errorCode = Integer.parseInt(code);
                        } catch (Exception ignored) {
                        }
                    } else {
                        desc = "";
                    }
                    AdLog.d("third", "[Topon] [插页] show失败，adId：" + adUnitId + " code：" + errorCode + " message：" + desc);
                    ToponInterstitialAd.this.l(-4002, errorCode, desc);
                }

                public final void onInterstitialAdVideoStart(ATAdInfo aTAdInfo) {
                }
            });
        } else if (!this.interstitialAd.isAdReady()) {
            clearLoadedAdId();
        }
        // Immersive mode is set before every load, including reloads of a reused object.
        HashMap<String, Object> localExtra = new HashMap<>();
        localExtra.put("immersive_mode", Boolean.TRUE);
        this.interstitialAd.setLocalExtra(localExtra);
        this.interstitialAd.load();
    }

    @Override
    public final void v(String adUnitId, BidResult bidResult) {
    }

    @Override
    public final void w() {
        o();
        clearLoadedAdId();
    }

    @Override
    public final boolean x(Activity activity) {
        // The id is unregistered and the click counter reset before readiness is checked, so both
        // happen even when the method returns false.
        o();
        clearLoadedAdId();
        AdLog.d("third", "[Topon] [插页] 开始调用show，adId：" + this.adId);
        this.clickCount = 0;
        ATInterstitial aTInterstitial = this.interstitialAd;
        // Showing is refused when there is no object or its ad is not ready.
        if (aTInterstitial == null || !aTInterstitial.isAdReady()) {
            return false;
        }
        AdLog.d("third", "[Topon] [插页] 开始show，adId：" + this.adId);
        this.interstitialAd.show(activity);
        return true;
    }

    public final void clearLoadedAdId() {
        // Only a ToponPlatform instance for id 26 has this id removed; anything else leaves the
        // registry alone.
        ActualAdPlatform platform = PlatformConfigHolder.getInstance().getPlatform(26);
        if (platform instanceof ToponPlatform) {
            ((ToponPlatform) platform).removeLoadedAdId(this.adId);
        }
    }
}
