/*
 * Wraps one AdMob banner view for the framework base class. load picks the unit ID and style and
 * posts BannerLoadRunnable, which builds the AdView, sets its listener and fills adView, adType,
 * adSourceId and cpm. show places the view in a container. The showRequested and impressionPending
 * flags let an impression that arrives before show still be reported once.
 */
package ads.admob;

import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.BannerAd2;
import com.jalvator.ads.optUtils.AdmobEcpmUtil;

import java.util.HashMap;
import java.util.Objects;

import ads.ExoBundleFactory;
import app.bid.BidResult;
import app.platform.CoreUtils;

public final class BannerAdImpl extends BannerAd2<AdView> {

    public AdView adView;
    public String adUnitId;

    public int adType;

    public Handler handler;

    /**
     * Set by show and cleared by each load run and by release. An impression seen while it is
     * false is deferred through impressionPending.
     */
    public boolean showRequested;
    public boolean impressionPending;

    public String adSourceId;
    public double cpm;


    /**
     * floorCpm is passed to updateCpm only when it beats the eCPM stored under the unit ID plus
     * _4, or, with nothing positive stored, beats serverCpm; loadNext always follows.
     */
    public static void reportLoadResult(BannerAdImpl bannerAdImpl, double floorCpm, double serverCpm) {
        if (floorCpm > 0.000000000001d) {
            String adSourceId = bannerAdImpl.adUnitId + "_" + String.valueOf(4);
            double ecpm = AdmobEcpmUtil.getInstance().getEcpm(adSourceId);
            if (ecpm > 0.000000000001d) {
                if (floorCpm > ecpm) {
                    bannerAdImpl.updateCpm(floorCpm);
                }
            } else if (floorCpm > serverCpm) {
                bannerAdImpl.updateCpm(floorCpm);
            }
        }
        bannerAdImpl.loadNext();
    }

    /**
     * Converts the pixel width to dp by dividing by density and truncating, so 1080 px at density
     * 2.75 gives 392. Without a WindowManager it uses the display metrics from the resources.
     */
    public static int getScreenWidthDp(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getMetrics(outMetrics);
        } else {
            outMetrics = context.getResources().getDisplayMetrics();
        }
        return (int) (outMetrics.widthPixels / outMetrics.density);
    }

    public BannerAdImpl(AdLoadParams adLoadParams) {
        super(adLoadParams);
    }

    @Override
    public final void release() {
        // Acts only when a view exists, and clears showRequested so a later impression waits for
        // the next show.
        if (adView != null) {
            adView.destroy();
            adView = null;
            showRequested = false;
        }
    }

    @Override
    public final void load(int adType, String adUnitId, @NonNull HashMap args) {
        if (CoreUtils.isTestModeAdn(adPlatformId)) {
            this.adUnitId = "ca-app-pub-3940256099942544/6300978111";
        } else {
            this.adUnitId = adUnitId;
        }

        // Each flag is true only when the style extra is an Integer equal to its code, so a
        // missing key makes all three false.
        boolean isAdp = Objects.equals(args.get("arg_ad_banner_style"), Integer.valueOf(40101));
        boolean isCollapsible = Objects.equals(args.get("arg_ad_banner_style"), Integer.valueOf(40102));
        boolean isInterstitial = Objects.equals(args.get("arg_ad_banner_style"), Integer.valueOf(40103));
        handler.post(new BannerLoadRunnable(this, isCollapsible, isInterstitial, adType, isAdp, args));
    }

    @Override
    public final void loadWithBid(String payload, int platformId, BidResult bidResult, @NonNull HashMap args) {

    }

    @Override
    public final boolean show(ViewGroup container) {
        ExoBundleFactory.logAppend(new StringBuilder("[Admob] [Banner] 开始调用show，adId："), adUnitId, "third");
        // Set before the null check, so it stays true even when no view is loaded yet.
        showRequested = true;
        if (adView != null) {
            try {
                if (adView.getResponseInfo() != null) {
                    ResponseInfo responseInfo = adView.getResponseInfo();
                    AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
                    if (adapterResponseInfo != null) {
                        this.adSourceId = adapterResponseInfo.getAdSourceId();
                        adapterResponseInfo.getAdSourceInstanceId();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Previous children are removed so the container holds just this banner. adType 1002
            // is laid out at 300 by 250 dp, and other types use default layout parameters.
            container.removeAllViews();
            AdView adView = this.adView;
            if (adType == 1002) {
                container.addView(adView, CoreUtils.dpToPx(300.0F), CoreUtils.dpToPx(250.0F));
            } else {
                container.addView(adView);
            }

            ExoBundleFactory.logAppend(new StringBuilder("[Admob] [Banner] 开始show，直接回调show成功，adId："), adUnitId, "third");
            // Reports an impression that arrived before show, at most once, since the flag is
            // cleared first.
            if (impressionPending) {
                impressionPending = false;
                int code = AdmobUtils.toPlacementCode(adSourceId);
                if (code > -1) {
                    reportShowAt(code);
                } else {
                    reportShow();
                }
            }

            return true;
        }

        return false;
    }
}
