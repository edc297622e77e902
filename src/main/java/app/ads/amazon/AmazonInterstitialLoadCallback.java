/*
 * Handles the bid result of an interstitial request. On failure it reports the SDK error to the
 * ad. On success it creates a fresh DTBAdInterstitial with an AmazonInterstitialListener, stores
 * it on the ad and renders the response's bundle into it.
 */
package app.ads.amazon;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.SDKUtilities;
import com.jalvator.ads.admanager.log.AdLog;

import app.visibility.AppContextHolder;

public final class AmazonInterstitialLoadCallback implements DTBAdCallback {

    public final AmazonInterstitialLoadTask loadTask;

    public AmazonInterstitialLoadCallback(AmazonInterstitialLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public final void onFailure(@NonNull AdError adError) {
        AdLog.d("third", "[amazon] [插页] 加载失败，adId：" + loadTask.adId + " code：" + adError.getCode() + " message：" + adError.getMessage());
        // The inner code is the ordinal of the SDK error-code enum.
        loadTask.interstitialAd.h(-1001, adError.getCode().ordinal(), adError.getMessage());
    }

    @Override
    public final void onSuccess(@NonNull DTBAdResponse dtbAdResponse) {
        Context context = AppContextHolder.getInstance().getContext();
        // Stored before fetchAd so the listener's events and x both see this instance; it replaces
        // any earlier one.
        loadTask.interstitialAd.interstitial = new DTBAdInterstitial(context, new AmazonInterstitialListener(this));
        SDKUtilities.getPricePoint(dtbAdResponse);
        Bundle bundle = dtbAdResponse.getRenderingBundle();
        loadTask.interstitialAd.interstitial.fetchAd(bundle);
    }
}
