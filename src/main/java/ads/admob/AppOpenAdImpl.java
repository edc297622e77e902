/*
 * Wraps one AdMob app open ad for the framework base class. load chooses the unit ID and posts a
 * load task to the main thread; AppOpenLoadCallback then fills appOpenAd, cpm and adSourceId,
 * which the paid and full-screen callbacks read back through this object. show displays the ad and
 * resets the click counter, and closeAdActivity lets the click limit end the ad screen.
 */
package ads.admob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.AppOpenAd2;
import com.jalvator.ads.optUtils.AdmobEcpmUtil;

import java.util.HashMap;

import ads.ExoBundleFactory;
import app.bid.BidResult;
import app.platform.CoreUtils;
import app.lifecycle.TopActivityTracker;
import app.activity.ActivityHelper;

public final class AppOpenAdImpl extends AppOpenAd2<AppOpenAd> {
    public final String tag = AppOpenAdImpl.class.getSimpleName();
    public final Handler handler = new Handler(Looper.getMainLooper());
    public AppOpenAd appOpenAd;
    public String adUnitId = "";
    /**
     * Compared by AppOpenFullScreenCallback with the configured click limit; show resets it to
     * zero before each display.
     */
    public int clickCount = 0;
    public String adSourceId = "";
    /**
     * Stays -1.0 unless a load with a positive server CPM stores its rounded value.
     */
    public double cpm = -1.0;

    public AppOpenAdImpl(AdLoadParams adLoadParams) {
        super(adLoadParams);
    }

    /**
     * Calls updateCpm only when serverCpm beats the eCPM stored under the unit ID plus _4, or,
     * with no positive stored value, beats floorCpm; loadNext runs either way. Example: server 2.0
     * against stored 1.5 updates to 2.0, while server 2.0 with nothing stored and floor 2.5 only
     * calls loadNext.
     */
    public static void reportLoadResult(AppOpenAdImpl appOpenAdImpl, double serverCpm, double floorCpm) {
        if (serverCpm > 0.000000000001d) {
            String adSourceId = appOpenAdImpl.adUnitId + "_" + String.valueOf(4);
            double ecpm = AdmobEcpmUtil.getInstance().getEcpm(adSourceId);
            if (ecpm > 0.000000000001d) {
                if (serverCpm > ecpm) {
                    appOpenAdImpl.updateCpm(serverCpm);
                }
            } else if (serverCpm > floorCpm) {
                appOpenAdImpl.updateCpm(serverCpm);
            }
        }
        appOpenAdImpl.loadNext();
    }

    @Override
    public final void release() {
        if (appOpenAd != null) {
            appOpenAd = null;
        }
    }

    @Override
    public final boolean closeAdActivity() {
        // Finishes the top activity only if it is the SDK ad screen and not already finishing, and
        // returns whether it did.
        Activity topActivity = TopActivityTracker.INSTANCE.getTopActivity();
        if (topActivity != null && ActivityHelper.hasActivity(topActivity, "com.google.android.gms.ads.AdActivity")
                && !topActivity.isFinishing()) {
            topActivity.finish();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void load(String adUnitId, HashMap args) {
        if (CoreUtils.isTestModeAdn(adPlatformId)) {
            this.adUnitId = "ca-app-pub-3940256099942544/9257395921";
        } else {
            this.adUnitId = adUnitId;
        }
        handler.post(new com.facebook.appevents.AppOpenLoadTask(6, this, args));
    }

    @Override
    public final void loadWithBid(String adUnitId, BidResult bidResult) {

    }

    @Override
    public final boolean show(Activity activity) {
        ExoBundleFactory.logAppend(new StringBuilder("[Admob] [开屏] 开始调用show，adId："), adUnitId, "third");
        if (appOpenAd != null && activity != null) {
            try {
                // A failure here is only printed, and show goes on with the adSourceId set at
                // load.
                ResponseInfo responseInfo = appOpenAd.getResponseInfo();
                AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
                if (adapterResponseInfo != null) {
                    this.adSourceId = adapterResponseInfo.getAdSourceId();
                    adapterResponseInfo.getAdSourceInstanceId();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ExoBundleFactory.logAppend(new StringBuilder("[Admob] [开屏] 开始show，adId："), adUnitId, "third");
            clickCount = 0;
            appOpenAd.show(activity);
            return true;
        } else {
            return false;
        }
    }
}
