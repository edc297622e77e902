// Stand-in for Google Mobile Ads NativeAdView: a frame that keeps the asset views it is given.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public final class NativeAdView extends FrameLayout {
    private View headlineView, bodyView, callToActionView, iconView, advertiserView, adChoicesView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setHeadlineView(View view) { headlineView = view; }

    public void setBodyView(View view) { bodyView = view; }

    public void setCallToActionView(View view) { callToActionView = view; }

    public void setIconView(View view) { iconView = view; }

    public void setAdvertiserView(View view) { advertiserView = view; }

    public void setMediaView(MediaView view) { mediaView = view; }

    /**
     * Always null here, since this stub has no setter; the SDK returns the view set for it.
     */
    public View getAdChoicesView() { return adChoicesView; }

    public void setNativeAd(NativeAd ad) { nativeAd = ad; }

    public void destroy() { nativeAd = null; }
}
