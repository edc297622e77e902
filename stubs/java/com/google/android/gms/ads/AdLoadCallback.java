// Stand-in for Google Mobile Ads AdLoadCallback. The app's callbacks take the loaded ad as Object,
// except the rewarded-interstitial one, which declares its own typed method.
package com.google.android.gms.ads;

public abstract class AdLoadCallback {
    public void onAdLoaded(Object ad) {}

    public void onAdFailedToLoad(LoadAdError loadAdError) {}
}
