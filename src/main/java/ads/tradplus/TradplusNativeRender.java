/*
 * Fills the app's AdContainerView with the parts of a TradPlus native ad and tells the SDK which
 * view holds which part. createAdLayoutView hands the SDK the container itself. renderAdView
 * places the media, icon, texts, ad-choices frame and an optional "Ad" label into the container's
 * slots, then returns the container's first child as the ad's root view. That child must already
 * exist as a ViewGroup, or nothing is rendered.
 */
package ads.tradplus;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import adview.AdContainerView;

import app.bridge.HashCombiner;

import com.jalvator.ads.optAdApi.nativeview.AdIconView;
import com.jalvator.ads.optAdApi.nativeview.MediaView;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.common.TPImageLoader;
import com.tradplus.ads.open.nativead.TPNativeAdRender;

import java.util.List;

public final class TradplusNativeRender extends TPNativeAdRender {

    public final AdContainerView adView;

    public TradplusNativeRender(AdContainerView adContainerView) {
        this.adView = adContainerView;
    }

    @Override
    public ViewGroup createAdLayoutView() {
        return adView;
    }

    @Override
    public ViewGroup renderAdView(TPNativeAdView tpNativeAdView) {
        ViewGroup mNativeAdView = null;
        // Without a ViewGroup as first child there is no root to return, so rendering stops with
        // null before any view is added.
        if (adView.getChildCount() > 0 && adView.getChildAt(0) instanceof ViewGroup) {
            mNativeAdView = (ViewGroup) adView.getChildAt(0);
        }
        if (mNativeAdView == null) {
            return null;
        }
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        RelativeLayout.LayoutParams bottomCenter = new RelativeLayout.LayoutParams(-2, -2);
        RelativeLayout.LayoutParams full = HashCombiner.createLayoutParams(-1, -2, 13);

        ImageView coverImage = new ImageView(adView.getContext());
        MediaView mediaView = new MediaView(adView.getContext());
        coverImage.setLayoutParams(full);
        mediaView.setLayoutParams(full);
        // The media falls back in order: the SDK's own media view, then a main image drawable,
        // then a main image URL loaded by TPImageLoader; with none of these the MediaView stays
        // empty but is still added.
        if (tpNativeAdView.getMediaView() != null) {
            mediaView.addView(tpNativeAdView.getMediaView());
        } else if (tpNativeAdView.getMainImage() != null) {
            coverImage.setImageDrawable(tpNativeAdView.getMainImage());
            mediaView.addView(coverImage);
        } else if (tpNativeAdView.getMainImageUrl() != null) {
            TPImageLoader.getInstance().loadImage(coverImage, tpNativeAdView.getMainImageUrl());
            mediaView.addView(coverImage);
        }
        adView.getMediaView().addView(mediaView);

        ImageView icon = new ImageView(adView.getContext());
        // The icon uses a drawable if there is one, otherwise a URL; with neither it stays blank.
        if (tpNativeAdView.getIconImage() != null) {
            icon.setImageDrawable(tpNativeAdView.getIconImage());
        } else if (tpNativeAdView.getIconImageUrl() != null) {
            TPImageLoader.getInstance().loadImage(icon, tpNativeAdView.getIconImageUrl());
        }
        AdIconView adIconView = new AdIconView(adView.getContext());
        adIconView.addView(icon);
        adIconView.setLayoutParams(bottomCenter);
        adView.getAdIconView().addView(adIconView);

        adView.setTitle(tpNativeAdView.getTitle());
        adView.setDesc(tpNativeAdView.getSubTitle());
        adView.setcallToActionViewText(tpNativeAdView.getCallToAction());
        // This empty frame is handed to the SDK as the ad-choices container below; it is only
        // placed in the layout when the container has an ad-choices slot.
        FrameLayout adChoices = new FrameLayout(adView.getContext());
        AdIconView adIconView2 = new AdIconView(adView.getContext());
        adIconView2.addView(adChoices);
        adIconView2.setLayoutParams(bottomCenter);
        if (adView.getAdChoicesView() != null) {
            adView.getAdChoicesView().addView(adIconView2);
        }

        // The label goes onto the root view only when the container has no flag view of its own,
        // with 15 px side margins and 10 sp text.
        if (adView.getAdFlagView() == null) {

            TextView textView = new TextView(adView.getContext());
            ViewGroup.MarginLayoutParams adFlagParams = HashCombiner.createLayoutParams(50, 35, 10);
            adFlagParams.setMargins(15, 0, 15, 0);
            textView.setLayoutParams(adFlagParams);
            textView.setBackgroundColor(Color.argb(255, 234, 234, 234));
            textView.setGravity(Gravity.CENTER);
            textView.setText("Ad");
            textView.setTextSize(10);
            textView.setTextColor(Color.argb(255, 45, 174, 201));
            textView.bringToFront();
            mNativeAdView.addView(textView);
        }

        // The media view is added to the renderer's own click-view list.
        List<View> clickViews = getClickViews();
        clickViews.add(mediaView);

        setImageView(coverImage, true);
        setIconView(icon, true);
        // These casts need the container's title, description and call-to-action views to be
        // TextViews, or they throw ClassCastException.
        setTitleView((TextView) adView.getTitleView(), true);
        setSubTitleView((TextView) adView.getDescView(), true);
        setCallToActionView((TextView) adView.getCallToActionView(), true);
        setAdChoicesContainer(adChoices, false);
        return mNativeAdView;
    }
}
