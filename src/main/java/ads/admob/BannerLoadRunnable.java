/*
 * Runs one banner load for BannerAdImpl on the thread its handler posts to. It picks a context and
 * ad size, creates the AdView and stores it on the holder, and parses the floor and server CPMs
 * from the extras. It then attaches a listener that turns load, impression, click and close events
 * into framework reports before starting the request. The two CPMs are fixed as final locals once
 * parsed, because they also feed fill-rate records, the CPM update rule and the paid listener.
 */
package ads.admob;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.admanager.log.ThrowableLogHelper;
import com.jalvator.ads.optUtils.AdmobEcpmUtil;

import java.util.HashMap;
import java.util.Stack;

import admob.FillRateManager;
import ads.ExoBundleFactory;
import app.visibility.AppContextHolder;
import app.lifecycle.TopActivityTracker;

public final class BannerLoadRunnable implements Runnable {
    public final BannerAdImpl adImpl;

    /**
     * As set by BannerAdImpl.load, at most one of the two style flags is true, since they come
     * from distinct codes.
     */
    public final boolean collapsibleStyle;
    public final boolean interstitialStyle;
    public final int adType;
    public final boolean inlineAdaptiveStyle;
    public final HashMap extras;

    public BannerLoadRunnable(BannerAdImpl adImpl, boolean collapsibleStyle, boolean interstitialStyle,
                       int adType, boolean inlineAdaptiveStyle, HashMap extras) {
        this.adImpl = adImpl;
        this.collapsibleStyle = collapsibleStyle;
        this.interstitialStyle = interstitialStyle;
        this.adType = adType;
        this.inlineAdaptiveStyle = inlineAdaptiveStyle;
        this.extras = extras;
    }

    @Override
    public final void run() {
        final BannerLoadRunnable bannerLoader = BannerLoadRunnable.this;
        final BannerAdImpl bannerAdImpl = bannerLoader.adImpl;
        // A new load starts unshown, so impressions of this view are deferred until show is
        // called.
        bannerAdImpl.showRequested = false;

        boolean collapsibleStyle = bannerLoader.collapsibleStyle;
        boolean interstitialStyle = bannerLoader.interstitialStyle;

        Context context = null;
        // Collapsible and interstitial styles use the topmost tracked activity. Any error reading
        // the stack is ignored, and the application context is used instead, as it is for other
        // styles.
        if (collapsibleStyle || interstitialStyle) {
            Stack<Activity> stack = TopActivityTracker.INSTANCE.activityStack;
            try {
                if (!stack.empty()) {
                    context = stack.lastElement();
                }
            } catch (Throwable ignore) {
            }
        }
        if (context == null) {
            context = AppContextHolder.getInstance().getContext();
        }

        AdView adView = new AdView(context);
        // The holder's view is replaced before loading, so show and the listener below work on
        // this new view.
        bannerAdImpl.adView = adView;
        int adType = bannerLoader.adType;
        bannerAdImpl.adType = adType;

        AdSize adSize;
        // Inline adaptive uses the screen width with a maximum height of 250, and adType 1002 gets
        // a fixed medium rectangle. Other types get an anchored adaptive size for the screen width
        // in the current orientation.
        if (bannerLoader.inlineAdaptiveStyle) {
            adSize = AdSize.getInlineAdaptiveBannerAdSize(BannerAdImpl.getScreenWidthDp(context), 250);
        } else if (adType == 1002) {
            adSize = AdSize.MEDIUM_RECTANGLE;
        } else {
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, BannerAdImpl.getScreenWidthDp(context));
        }

        adView.setAdSize(adSize);
        adView.setAdUnitId(bannerAdImpl.adUnitId);
        double cpm = -1.0;
        double serverValue = -1.0;
        String raw_cpm_str = "";
        if (bannerLoader.extras != null) {
            try {
                raw_cpm_str = (String) bannerLoader.extras.get("arg_cpm_for_floor");
                if (!TextUtils.isEmpty(raw_cpm_str)) {
                    // The floor string is divided by 100, so "250" gives 2.5; an empty or missing
                    // string keeps -1.
                    cpm = Double.parseDouble(raw_cpm_str) / 100.0d;
                } else {
                    cpm = -1.0;
                }
                serverValue = (Double) bannerLoader.extras.get("arg_cpm_for_server");
            } catch (Exception e) {
                serverValue = -1.0;
            }
        }

        final double floorCpm = cpm;
        final double serverCpm = serverValue;

        adView.setAdListener(new AdListener() {
            @Override
            public final void onAdClosed() {
                StringBuilder sb = new StringBuilder("[Admob] [Banner] 关闭，adId：");
                ExoBundleFactory.logAppend(sb, bannerLoader.adImpl.adUnitId, "third");
                BannerLoadRunnable.this.adImpl.onDismissed();
            }

            @Override
            public final void onAdFailedToLoad(LoadAdError adError) {
                // Fill failures are recorded only for a positive floor CPM.
                if (floorCpm > 0) {
                    FillRateManager.getInstance().recordRequestFailed(floorCpm, bannerLoader.adImpl.adUnitId);
                }
                BannerAdImpl bannerAdImpl = bannerLoader.adImpl;
                AdLog.d("third", "[Admob] [Banner] 加载失败，adId：" + bannerAdImpl.adUnitId + " code：" + adError.getCode() + " message：" + adError.toString());
                bannerAdImpl.reportLoadFailed(-1001, adError.getCode(), "AdMob no msg, BannerAd Load Fail, errorMsg = " + adError.toString());
            }

            @Override
            public final void onAdImpression() {
                BannerAdImpl bannerAdImpl = bannerLoader.adImpl;
                // Before show, the impression is only marked pending, and BannerAdImpl.show
                // reports it later.
                if (bannerAdImpl.showRequested) {
                    ExoBundleFactory.logAppend(new StringBuilder("[Admob] [Banner] show成功，adId："), bannerLoader.adImpl.adUnitId, "third");
                    BannerAdImpl shownAdImpl = bannerLoader.adImpl;
                    int code = AdmobUtils.toPlacementCode(shownAdImpl.adSourceId);
                    if (code > -1) {
                        shownAdImpl.reportShowAt(code);
                    } else {
                        shownAdImpl.reportShow();
                    }
                } else {
                    bannerAdImpl.impressionPending = true;
                }
            }

            @Override
            public final void onAdLoaded() {
                BannerAdImpl bannerAdImpl = bannerLoader.adImpl;
                AdLog.d("third", "[Admob] [Banner] 加载成功，adId：" + bannerAdImpl.adUnitId + " Collapsible:" + bannerAdImpl.adView.isCollapsible() + ", message：" + adView.getResponseInfo());
                // A positive floor CPM records fill success and stores its rounded value for the
                // paid listener's comparison.
                if (floorCpm > 0) {
                    FillRateManager.getInstance().recordRequestSuccess(floorCpm, bannerLoader.adImpl.adUnitId);
                    bannerLoader.adImpl.cpm = com.google.gson.internal.g_2.roundPrice(floorCpm);
                }
                try {
                    ResponseInfo responseInfo = bannerLoader.adImpl.adView.getResponseInfo();
                    AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
                    if (adapterResponseInfo != null) {
                        BannerLoadRunnable.this.adImpl.adSourceId = adapterResponseInfo.getAdSourceId();
                        adapterResponseInfo.getAdSourceInstanceId();
                        int code = AdmobUtils.toPlacementCode(bannerLoader.adImpl.adSourceId);
                        // A placement code of zero or more applies the CPM update rule and reports
                        // success with the code. No code, no adapter info or a read error falls
                        // back to reportLoadResult, which calls loadNext.
                        if (code > -1) {
                            BannerAdImpl adImpl = bannerLoader.adImpl;
                            if (floorCpm > 0.000000000001d) {
                                String adUnitId = adImpl.adUnitId + "_" + String.valueOf(4);
                                double ecpm = AdmobEcpmUtil.getInstance().getEcpm(adUnitId);
                                if (ecpm > 0.000000000001d) {
                                    if (floorCpm > ecpm) {
                                        adImpl.updateCpm(floorCpm);
                                    }
                                } else if (floorCpm > serverCpm) {
                                    adImpl.updateCpm(floorCpm);
                                }
                            }
                            adImpl.reportLoadSuccess(code);
                            return;
                        }
                        BannerAdImpl.reportLoadResult(bannerLoader.adImpl, floorCpm, serverCpm);
                    } else {
                        BannerAdImpl.reportLoadResult(bannerLoader.adImpl, floorCpm, serverCpm);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    BannerAdImpl.reportLoadResult(bannerLoader.adImpl, floorCpm, serverCpm);
                }
            }

            @Override
            public final void onAdOpened() {
                // onAdOpened is reported as a click, with the same placement-code choice as
                // impressions.
                StringBuilder sb = new StringBuilder("[Admob] [Banner] 点击，adId：");
                ExoBundleFactory.logAppend(sb, bannerLoader.adImpl.adUnitId, "third");
                BannerAdImpl bannerAdImpl = bannerLoader.adImpl;
                int code = AdmobUtils.toPlacementCode(bannerAdImpl.adSourceId);
                if (code > -1) {
                    bannerAdImpl.reportClickAt(code);
                } else {
                    bannerAdImpl.reportClick();
                }
            }
        });

        // The paid listener gets the floor CPM, so its fill-rate check only runs for a positive
        // floor.
        adView.setOnPaidEventListener(new BannerPaidEventListener(this, floorCpm));

        try {
            AdLog.d("third", "[Admob] [Banner] 开始加载，adId：" + bannerLoader.adImpl.adUnitId);
            // The style argument is 2 for interstitial, 1 for collapsible and 0 otherwise, and the
            // raw floor string is passed along unchanged.
            adView.loadAd(AdmobUtils.newCollapsibleRequest(interstitialStyle ? 2 : (collapsibleStyle ? 1 : 0), raw_cpm_str).build());
        } catch (Throwable th) {
            // A throw while starting the load is reported as -2006 with SDK code 0, and the inner
            // catch keeps a failing report from escaping run.
            try {
                AdLog.d("third", "[Admob] [Banner] 加载失败，adId：" + bannerAdImpl.adUnitId + " code：-2006 message：" + ThrowableLogHelper.exception(th));
                bannerAdImpl.reportLoadFailed(-2006, 0, "load banner exception, platformId = 4error : " + ThrowableLogHelper.exception(th));
            } catch (Throwable ignore) {
            }
        }
    }
}
