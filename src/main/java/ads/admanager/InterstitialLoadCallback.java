/*
 * Receives the outcome of an Ad Manager interstitial load for one ad id and hands it to its
 * InterstitialAdWrapper. On success it stores the ad on the wrapper and attaches paid-event and
 * full-screen callbacks before reporting the load. On failure it reports code -1001 with AdMob's
 * error code and text.
 */
package ads.admanager;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback;
import com.jalvator.ads.admanager.log.AdLog;

import app.tensor.AdRuleHandler;
import logging.LogHelper;

public final class InterstitialLoadCallback extends AdManagerInterstitialAdLoadCallback {

    public final InterstitialAdWrapper wrapper;
    public final String adId;

    public InterstitialLoadCallback(InterstitialAdWrapper wrapper, String str) {
        super();
        this.wrapper = wrapper;
        this.adId = str;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdLog.d("third", "[A4G] [插页] 加载失败，adId：" + this.adId + " code：" + loadAdError.getCode() + " message：" + loadAdError.toString());
        InterstitialAdWrapper interstitialAdWrapper = this.wrapper;
        int code = loadAdError.getCode();
        String errorMsg = loadAdError.toString();
        interstitialAdWrapper.notifyLoadFailed(-1001, code, errorMsg);
    }

    @Override
    public final void onAdLoaded(@NonNull Object obj) {
        AdManagerInterstitialAd ad = (AdManagerInterstitialAd) obj;
        super.onAdLoaded(ad);
        ad.setImmersiveMode(true);

        LogHelper.logAppend(new StringBuilder("[A4G] [插页] 加载成功，adId："), this.adId, "third");

        // The ad is stored and its listeners attached before notifyLoaded, so a show triggered by
        // that notice finds a non-null ad with its events already being captured.
        this.wrapper.ad = ad;

        ad.setOnPaidEventListener(new AdRuleHandler(this, ad));
        ad.setFullScreenContentCallback(new FullScreenAdCallback(this));

        this.wrapper.notifyLoaded();
    }
}
