/*
 * Drives one TopOn splash (app-open) ad for AppOpenAd2. loadAd builds an ATSplashAd with a
 * SplashEventListener and a SplashSourceStatusListener attached. Those listeners write back into
 * the public fields here and report results through the base class. show puts the ad into a
 * container view and posts a task that displays it, and destroy hides and detaches that container.
 * releaseLoadedAd removes this ad id from the set of loaded ids kept by the shared ToponPlatform
 * (platform 26), and it runs before showing, when load state is cleared, and during loadAd when
 * the new ad is not ready.
 */
package ads.topon;

import com.jalvator.ads.optActualAd.impl.ActualAdPlatform;

import ads.ExoBundleFactory;
import ads.tradplus.EventRunnable;

import app.activity.ActivityHelper;
import app.bid.BidResult;
import app.lifecycle.TopActivityTracker;
import app.config.PlatformConfigHolder;
import app.visibility.AppContextHolder;
import executor.TaskExecutor;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.splashad.api.ATSplashAd;
import com.jalvator.ads.adapter.topon.ToponPlatform;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.AdPlatform;
import com.jalvator.ads.optActualAd.impl.AppOpenAd2;

import java.util.HashMap;
import java.util.concurrent.RunnableScheduledFuture;

public final class SplashAdController extends AppOpenAd2<ATSplashAd> {
    public String adId;
    /**
     * Set by SplashSourceStatusListener when a platform-4 source fills a bid, and cancelled in
     * SplashEventListener.onAdLoaded once the ad arrives.
     */
    public RunnableScheduledFuture<?> biddingTimeoutTask;
    /**
     * Reset to 0 on each show and incremented on each click, then compared with the AdMob click
     * limit from config.
     */
    public int clickCount;
    /**
     * Read by onAdLoaded as the platform-4 price when the eCPM read by reflection is not positive.
     */
    public double fallbackEcpm;
    /**
     * Platform id mapped from the top ad's network firm id. A value of -1 or less makes the
     * listeners call the no-argument forms of onAdLoaded, onAdClicked and onAdShown.
     */
    public int networkFirmId;
    public ATSplashAd splashAd;
    public ViewGroup splashContainer;

    public SplashAdController(AdLoadParams loadParams) {
        super(loadParams);
    }

    @Override
    public final void destroy() {
        ViewGroup viewGroup = this.splashContainer;
        if (viewGroup != null) {
            // 8 is View.GONE.
            viewGroup.setVisibility(8);
            // A container added by show has no id; it is removed from its parent so none remain.
            if (viewGroup.getId() == View.NO_ID && viewGroup.getParent() instanceof ViewGroup) {
                ((ViewGroup) viewGroup.getParent()).removeView(viewGroup);
            }
        }
        // Dropping the reference makes isAdInvalid return true from now on.
        this.splashAd = null;
    }

    @Override
    public final boolean closeAdActivity() {
        // Finishes the top activity only when ActivityHelper.matchesActivity matches it against
        // the Google ad activity or the sg.bigo.ads. name, and only if it is not already
        // finishing. The result tells whether finish was called.
        Activity topActivity = TopActivityTracker.INSTANCE.getTopActivity();
        if (topActivity == null || !(ActivityHelper.matchesActivity(topActivity, "com.google.android.gms.ads.AdActivity") || ActivityHelper.matchesActivity(topActivity, "sg.bigo.ads."))) {
            return false;
        }
        if (topActivity.isFinishing()) {
            return false;
        }
        topActivity.finish();
        return true;
    }

    @Override
    public final boolean isAdInvalid() {
        ATSplashAd aTSplashAd = this.splashAd;
        return aTSplashAd == null || !aTSplashAd.isAdReady();
    }

    @Override
    public final void loadAd(String id, HashMap extras) {
        this.adId = id;
        AdLog.d("third", "[Topon] [开屏] 开始加载，adId：" + id);
        // A new ATSplashAd replaces any earlier one on every load. It is given a 20000 ms fetch
        // timeout.
        this.splashAd = new ATSplashAd(AppContextHolder.getInstance().getContext(), id, new SplashEventListener(this, id), 20000, "");
        this.splashAd.setAdSourceStatusListener(new SplashSourceStatusListener(this, id));
        // Removes this id from the platform's loaded set when the new ad is not ready yet.
        // Otherwise the hasLoadedAdId check in onAdLoaded would reject this load with -2009.
        if (!this.splashAd.isAdReady()) {
            releaseLoadedAd();
        }
        HashMap localExtra = new HashMap();
        // Set before loadAd so that the request carries the immersive flag.
        localExtra.put("immersive_mode", Boolean.TRUE);
        this.splashAd.setLocalExtra(localExtra);
        this.splashAd.loadAd();
    }

    /**
     * Bidding loads take no action here.
     */
    @Override
    public final void loadBiddingAd(String id, BidResult bidResult) {
    }

    @Override
    public final void clearLoadState() {
        // Cancels the base class load timeout and takes this id out of the loaded set.
        cancelLoadTimeout();
        releaseLoadedAd();
    }

    @Override
    public final boolean show(Activity activity) {
        // Showing uses up the load: the timeout is cancelled and the id leaves the loaded set
        // before the readiness check, even when show then returns false.
        cancelLoadTimeout();
        releaseLoadedAd();
        ExoBundleFactory.logAppend(new StringBuilder("[Topon] [开屏] 开始调用show，adId："), this.adId, "third");
        this.clickCount = 0;
        ATSplashAd aTSplashAd = this.splashAd;
        if (aTSplashAd != null && aTSplashAd.isAdReady()) {
            AdLog.d("third", "[Topon] [开屏] 开始show，adId：" + this.adId);
            // An intent extra may name a view id resource to use as the container. Without it, a
            // new FrameLayout is added inside the first child of the content view.
            String stringExtra = (activity.getIntent() == null ? new Intent() : activity.getIntent()).getStringExtra("mintegral_intent_key_splash_ad_container");
            if (TextUtils.isEmpty(stringExtra)) {
                View findViewById = activity.findViewById(android.R.id.content);
                if (findViewById == null) {
                    return false;
                }
                ViewGroup viewGroup = (ViewGroup) findViewById;
                // When the content view has no children, nothing is added and the method falls
                // through to return false.
                if (viewGroup.getChildCount() > 0) {
                    ViewGroup firstChild = (ViewGroup) viewGroup.getChildAt(0);
                    if (firstChild == null) {
                        return false;
                    }
                    this.splashContainer = new FrameLayout(firstChild.getContext());
                    this.splashContainer.setVisibility(0);
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height. The new container
                    // has no id, and destroy relies on that to remove it.
                    firstChild.addView(this.splashContainer, new ViewGroup.LayoutParams(-1, -2));
                    // Display runs as a posted task, so show returns true before the ad is
                    // actually on screen.
                    TaskExecutor.getInstance().post(new com.google.android.exoplayer2.video.SplashShowTask(6, this, activity));
                    return true;
                }
            } else {
                // getIdentifier returns 0 when no id resource has that name, and this returns
                // false.
                int identifier = activity.getResources().getIdentifier(stringExtra, "id", activity.getPackageName());
                if (identifier <= 0) {
                    return false;
                }
                this.splashContainer = (ViewGroup) activity.findViewById(identifier);
                this.splashContainer.setVisibility(0);
                TaskExecutor.getInstance().post(new EventRunnable(7, this, activity));
                return true;
            }
        }
        return false;
    }

    public final void releaseLoadedAd() {
        // If platform 26 is missing or is not a ToponPlatform, nothing is removed.
        ActualAdPlatform platform = PlatformConfigHolder.getInstance().getPlatform(26);
        if (platform instanceof ToponPlatform) {
            ((ToponPlatform) platform).removeLoadedAdId(this.adId);
        }
    }
}
