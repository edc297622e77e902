/*
 * Wraps a com.facebook.ads interstitial for the InterstitialAd2 base. Either load method creates a
 * new InterstitialAd from the application context and attaches an InterstitialEventListener, whose
 * callbacks relay load, failure, impression, click and dismissal to the base notify methods.
 * showInterstitial needs a prior load and resets the per-show click counter. On each click the
 * listener compares that counter with a configured limit and, once the limit is reached, calls
 * closeAdActivity, which finishes the top activity only if it belongs to the SDK's package.
 */
package ads.meta;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.InterstitialAd2;

import java.util.Map;

import app.bid.BidResult;
import app.config.AdConfigManager;
import app.visibility.AppContextHolder;
import app.lifecycle.TopActivityTracker;
import app.activity.ActivityHelper;

public final class MetaInterstitialAd extends InterstitialAd2<InterstitialAd> {
    public InterstitialAd interstitialAd;
    public String adId;
    /**
     * Clicks during the current show; showInterstitial resets it to 0, and onAdClicked compares it
     * with the configured limit.
     */
    public int clickCount;

    public MetaInterstitialAd(AdLoadParams adLoadParams) {
        super(adLoadParams);
    }

    @Override
    public final boolean closeAdActivity() {
        Activity topActiveActivity = TopActivityTracker.Holder.INSTANCE.getTopActivity();
        // The package check means only an activity from the SDK's package is finished, never one
        // of the app's own screens.
        if (topActiveActivity != null && ActivityHelper.isActivityOfPackage(topActiveActivity, "com.facebook.ads")) {
            // An activity that is already finishing is left alone and no close is reported.
            if (!topActiveActivity.isFinishing()) {
                topActiveActivity.finish();
                notifyAdClosed();
                // true only when an activity was actually finished here.
                return true;
            }
        }
        return false;
    }

    @Override
    public final void loadBidAd(@NonNull String adId, @NonNull BidResult bidResult) {
        this.adId = adId;
        AdLog.d("third", "[Meta] [插页] 开始加载，adId：" + adId);
        Context context = AppContextHolder.getInstance().getContext();
        interstitialAd = new InterstitialAd(context, adId);
        // Same as loadAd, except that the bid payload from bidResult is attached before the
        // listener.
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().
                withBid(bidResult.payload).
                withAdListener(new InterstitialEventListener()).
                build();
        interstitialAd.loadAd(loadAdConfig);
    }

    @Override
    public final void loadAd(@NonNull String adId, @NonNull Map<String, Object> params) {
        this.adId = adId;
        AdLog.d("third", "[Meta] [插页] 开始加载，adId：" + adId);
        Context context = AppContextHolder.getInstance().getContext();
        interstitialAd = new InterstitialAd(context, adId);

        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().
                withAdListener(new InterstitialEventListener()).
                build();
        interstitialAd.loadAd(loadAdConfig);
    }

    @Override
    public final boolean showInterstitial(@NonNull Activity activity) {
        AdLog.d("third", "[Meta] [插页] 开始调用show，adId：" + adId);
        // Null before any load and after destroyAd.
        if (interstitialAd == null) {
            return false;
        }
        // Reset before showing, so clicks from an earlier show do not count toward this show's
        // limit.
        clickCount = 0;
        AdLog.d("third", "[Meta] [插页] 开始show，adId：" + adId);
        // The SDK's boolean result is returned unchanged.
        return interstitialAd.show();
    }

    @Override
    public final void destroyAd() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    public final class InterstitialEventListener implements InterstitialAdListener {
        @Override
        public void onInterstitialDisplayed(Ad ad) {
            // interstitial ad is displayed.
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
            AdLog.d("third", "[Meta] [插页] 关闭，adId：" + adId);
            notifyAdClosed();
            // Interstitial dismissed callback
        }

        @Override
        public void onError(Ad ad, AdError adError) {
            AdLog.d("third", "[Meta] [插页] 加载失败，adId：" + adId + " code：" + adError.getErrorCode() + " message：" + adError.getErrorMessage());
            notifyAdLoadFailed(-1001, adError.getErrorCode(), adError.getErrorMessage());
            // Ad error callback
        }

        @Override
        public void onAdLoaded(Ad ad) {
            AdLog.d("third", "[Meta] [插页] 加载成功，adId：" + adId);
            notifyAdLoaded();
        }

        @Override
        public void onAdClicked(Ad ad) {
            AdLog.d("third", "[Meta] [插页] 点击：" + adId);
            notifyAdClicked();
            // Incremented after notifyAdClicked, so the base is told of every click, including the
            // one that reaches the limit.
            clickCount ++;

            int metaClickLimitCount = AdConfigManager.getInstance().adConfig.getMetaClickLimitCount();
            // A limit of 0 or less turns auto-closing off. Example: with a limit of 2, the first
            // click makes clickCount 1 and nothing happens; the second makes it 2, and 2 >= 2 runs
            // closeAdActivity.
            if (metaClickLimitCount > 0 && clickCount >= metaClickLimitCount) {
                // close the ad activity once the click limit is reached
                closeAdActivity();
            }
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            AdLog.d("third", "[Meta] [插页] show成功，adId：" + adId);
            notifyAdShown();
            // This one callback reports both shown and impression.
            notifyAdImpression();
            // Ad impression logged callback
        }
    }
}
