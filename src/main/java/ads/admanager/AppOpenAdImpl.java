/*
 * Holds one loaded app-open ad and shows it on request. load records the ad unit id and hands the
 * work to the shared task executor, AppOpenLoadCallback later stores the ad in appOpenAd, and show
 * works only after that.
 */
package ads.admanager;

import android.app.Activity;

import app.share.TaskRunnable;

import com.google.android.gms.ads.appopen.AppOpenAd;

import app.bid.BidResult;

import ads.ExoBundleFactory;

import java.util.HashMap;

import executor.TaskExecutor;

public final class AppOpenAdImpl extends com.jalvator.ads.optActualAd.impl.AppOpenAd2<AppOpenAd> {

    /**
     * Simple class name, used by AppOpenFullScreenCallback as the prefix of show-failure messages.
     */
    public final String tag;

    public AppOpenAd appOpenAd;

    public String adId;

    public AppOpenAdImpl(com.jalvator.ads.optActualAd.impl.AdLoadParams adLoadParams) {
        super(adLoadParams);
        String name = AppOpenAdImpl.class.getSimpleName();
        this.tag = name;
        // Starts empty so adId is not null before the first load.
        this.adId = "";
    }

    @Override
    public void release() {
        if (appOpenAd != null) {
            appOpenAd = null;
        }
    }

    @Override
    public void load(String adId, HashMap hashMap) {
        this.adId = adId;
        TaskExecutor.getInstance().execute(new TaskRunnable(6, this, adId));
    }

    @Override
    public void loadWithBid(String adId, BidResult bidResult) {
    }

    @Override
    public boolean show(Activity activity) {
        ExoBundleFactory.logAppend(new StringBuilder().append("[A4G] [开屏] 开始调用show，adId："), adId, "third");
        AppOpenAd appOpenAd = this.appOpenAd;
        // Returns false with no loaded ad, after release, or with a null activity. A true result
        // only means show was requested, and the outcome arrives through
        // AppOpenFullScreenCallback.
        if (appOpenAd != null && activity != null) {
            ExoBundleFactory.logAppend(new StringBuilder().append("[A4G] [开屏] 开始show，adId："), adId, "third");
            appOpenAd.show(activity);
            return true;
        }
        return false;
    }
}
