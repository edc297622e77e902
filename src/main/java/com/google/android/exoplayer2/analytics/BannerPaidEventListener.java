package com.google.android.exoplayer2.analytics;

import ads.admanager.AdUtils;
import ads.admanager.BannerAdImpl;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;
import com.jalvator.ads.admanager.log.AdLog;
import revenue.AdPaidRecord;

/**
 * Compiler-made listener of the app (not the player's): the paid event of an Ad Manager
 * banner that BannerAdLoadRunnable loads. The revenue is recorded and dispatched on the banner, as
 * AdRuleHandler does for the Ad Manager interstitial.
 */
// GUESS: the tree holds no body for this; only its call site (AdRuleHandler's steps, on the banner)
public final class BannerPaidEventListener implements OnPaidEventListener {
    public final BannerAdImpl owner;
    public final Object adView;

    public BannerPaidEventListener(BannerAdImpl owner, Object adView) {
        this.owner = owner;
        this.adView = adView;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        AdLog.d("third", "[A4G] [Banner] The ad was onPaidEvent.");
        AdPaidRecord revenue = AdUtils.toRevenue(2, adValue);
        owner.recordRevenue(revenue);
        owner.dispatchRevenue(revenue);
    }
}
