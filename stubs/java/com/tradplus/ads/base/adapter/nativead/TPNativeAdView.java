// Stand-in for TradPlus TPNativeAdView: the assets of a loaded native ad.
package com.tradplus.ads.base.adapter.nativead;

import android.graphics.drawable.Drawable;
import android.view.View;

public class TPNativeAdView {
    private String title, subTitle, callToAction, iconImageUrl, mainImageUrl;
    private Drawable iconImage, mainImage;
    private View mediaView;

    public String getTitle() { return title; }

    public String getSubTitle() { return subTitle; }

    public String getCallToAction() { return callToAction; }

    public String getIconImageUrl() { return iconImageUrl; }

    public String getMainImageUrl() { return mainImageUrl; }

    public Drawable getIconImage() { return iconImage; }

    public Drawable getMainImage() { return mainImage; }

    public View getMediaView() { return mediaView; }
}
