/*
 * Receives the DTBAdInterstitial's events and forwards load, render failure, click, close and
 * impression to the AmazonInterstitialAd reached through callback.loadTask, logging each with the
 * slot id; open and left-application events are ignored.
 */
package app.ads.amazon;

import android.view.View;

import androidx.fragment.app.l_2;

import com.amazon.device.ads.DTBAdInterstitialListener;

import logging.LogHelper;

public final class AmazonInterstitialListener implements DTBAdInterstitialListener {

    /**
     * This is the only link back to the ad and slot id; AmazonInterstitialLoadCallback makes one
     * listener for each successful bid.
     */
    public final AmazonInterstitialLoadCallback callback;

    public AmazonInterstitialListener(AmazonInterstitialLoadCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAdLoaded(View view) {
        LogHelper.appendAndLog(new StringBuilder("[amazon] [插页] 加载成功，adId："), callback.loadTask.adId, "third");
        callback.loadTask.interstitialAd.i();
    }

    @Override
    public final void onAdFailed(View view) {
        l_2.g(new StringBuilder("[amazon] [插页] 加载失败，adId："), callback.loadTask.adId, " code：0 message：failedToReceiveAd", "third");
        // No AdError is given here, so a fixed inner code 0 and message are reported under the
        // same -1001 used for request failures.
        callback.loadTask.interstitialAd.h(-1001, 0, "failedToReceiveAd");
    }

    @Override
    public final void onAdOpen(View view) {
    }

    @Override
    public final void onAdClicked(View view) {
        LogHelper.appendAndLog(new StringBuilder("[amazon] [插页] 点击，adId："), callback.loadTask.adId, "third");
        callback.loadTask.interstitialAd.d();
    }

    @Override
    public final void onAdClosed(View view) {
        LogHelper.appendAndLog(new StringBuilder("[amazon] [插页] 关闭，adId："), callback.loadTask.adId, "third");
        callback.loadTask.interstitialAd.f();
    }

    @Override
    public final void onImpressionFired(View view) {
        LogHelper.appendAndLog(new StringBuilder("[amazon] [插页] show成功，adId："), callback.loadTask.adId, "third");
        callback.loadTask.interstitialAd.m();
    }

    @Override
    public final void onAdLeftApplication(View view) {
    }
}
