package com.google.android.exoplayer2.analytics;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.nativead.NativeAd;
import com.jalvator.ads.admanager.log.AdLog;

import java.util.UUID;

import ads.admanager.NativeAdWrapper;

/**
 * A merged handler of the app, chosen by kind.
 * Kind 3 (NativeAdWrapper, adId): the A4G native load's loaded-ad handler (NativeAdDispatchRunnable
 * hands it to AdLoader.Builder.forNativeAd). GUESS, modeled on the AdMob adapter's
 * AdmobNativeLoadListener: the first ad fills the wrapper's nativeAd (what show binds) and later
 * ones go to its cache lists, each with a fresh id so ads and ids stay index-aligned; then the
 * load is reported as loaded.
 */
public final class NativeAdLoadedHandler implements NativeAd.OnNativeAdLoadedListener {
    public final int kind;
    public final Object target, payload;

    public NativeAdLoadedHandler(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
        if (kind == 3) {
            NativeAdWrapper wrapper = (NativeAdWrapper) target;
            if (wrapper.nativeAd == null) {
                wrapper.nativeAd = nativeAd;
            } else {
                wrapper.ads.add(nativeAd);
                wrapper.ids.add(UUID.randomUUID());
            }
            AdLog.d("third", "[A4G] [原生] 加载成功，adId：" + payload);
            wrapper.notifyLoaded();
        }
    }
}
