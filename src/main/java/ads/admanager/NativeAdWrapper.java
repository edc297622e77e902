/*
 * Adapter for an AdMob native ad that renders into an AdContainerView. load records the ad id and
 * passes a runnable built with this wrapper and the id to TaskExecutor. show needs nativeAd to be
 * set: it registers the container's title, body, call-to-action, media, icon and ad-label views on
 * a new NativeAdView, binds the ad, then wraps the container's first child in that NativeAdView.
 * release destroys the ad and clears the field.
 */
package ads.admanager;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.NativeAdAdapter;
import com.jalvator.ads.optActualAd.impl.NativeLoadParams;

import java.util.LinkedList;
import java.util.Map;
import java.util.UUID;

import app.visibility.AppContextHolder;
import app.bid.BidResult;
import executor.TaskExecutor;
import logging.LogHelper;
import ads.tradplus.NativeAdDispatchRunnable;
import adview.AdContainerView;

public final class NativeAdWrapper extends NativeAdAdapter<NativeAd> {
    public final LinkedList<NativeAd> ads = new LinkedList<>();
    public final LinkedList<UUID> ids = new LinkedList<>();

    public String adId;
    /**
     * The ad rendered by show and destroyed by release; show returns false while it is null.
     */
    public NativeAd nativeAd;

    public NativeAdWrapper(NativeLoadParams nativeWrapperParams) {
        super(nativeWrapperParams);
    }

    @Override
    public final void bindListener(String strategyName, BidResult bidResult) {
    }

    @Override
    public final void load(String uid, Map<String, Object> customData) {
        adId = uid;
        TaskExecutor.getInstance().execute(new NativeAdDispatchRunnable(5, this, uid));
    }

    @Override
    public final boolean show(AdContainerView container) {
        AdLog.d("third", "[A4G] [原生] 开始调用show，adId：" + adId);

        Context context = container.getContext();
        if (context == null) {
            return false;
        }

        LogHelper.logAppend(new StringBuilder("[A4G] [原生] 开始show，adId："), this.adId, "third");

        NativeAd ad = nativeAd;
        if (ad != null) {
            try {
                String title = ad.getHeadline();
                String desc = ad.getBody();
                String callToActionText = ad.getCallToAction();

                container.setTitle(title);
                container.setDesc(desc);
                container.setcallToActionViewText(callToActionText);

                // The NativeAdView is built with the context held by AppContextHolder when there
                // is one, falling back to the container's context.
                Context bodyContext = AppContextHolder.getInstance().getContext();
                if (bodyContext == null) {
                    bodyContext = container.getContext();
                }

                NativeAdView nativeAdView = new NativeAdView(bodyContext);

                // Each asset view is registered only when the container provides it; a missing one
                // is simply left unregistered.
                View titleView = container.getTitleView();
                if (titleView != null) {
                    nativeAdView.setHeadlineView(titleView);
                }

                View bodyView = container.getDescView();
                if (bodyView != null) {
                    nativeAdView.setBodyView(bodyView);
                }

                View callToActionView = container.getCallToActionView();
                if (callToActionView != null) {
                    nativeAdView.setCallToActionView(callToActionView);
                }

                ViewGroup mediaView = container.getMediaView();
                if (mediaView != null) {
                    // The media slot is cleared and given a fresh MediaView that is MATCH_PARENT
                    // wide, WRAP_CONTENT tall and centred by rule 13, CENTER_IN_PARENT; the
                    // NativeAdView then uses it for the ad's media.
                    mediaView.removeAllViews();

                    MediaView mediaAdView = new MediaView(container.getContext());
                    mediaView.addView(mediaAdView);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -2);
                    params.addRule(13);
                    mediaAdView.setLayoutParams(params);
                    nativeAdView.setMediaView(mediaAdView);
                }

                ViewGroup adIconView = container.getAdIconView();
                if (adIconView != null) {
                    adIconView.removeAllViews();

                    ImageView iconAdView = new ImageView(container.getContext());
                    adIconView.addView(iconAdView);
                    // addView has already given the icon view default layout params, and these are
                    // widened here to MATCH_PARENT in both directions.
                    ViewGroup.LayoutParams layoutParams = iconAdView.getLayoutParams();
                    layoutParams.width = -1;
                    layoutParams.height = -1;

                    NativeAd.Image logo = ad.getIcon();
                    // The image is set only when the ad has an icon with a loaded drawable;
                    // otherwise the ImageView stays empty but is still registered.
                    if (logo != null && logo.getDrawable() != null) {
                        iconAdView.setImageDrawable(logo.getDrawable());
                    }

                    nativeAdView.setIconView(iconAdView);
                }

                // Without a provided ad flag view, a default "Ad" label is created
                TextView adFlagViewTemp = null;
                TextView adFlagView = container.getAdFlagView();
                if (adFlagView == null) {
                    adFlagViewTemp = new TextView(container.getContext());
                    // The fallback label is 50 by 35 pixels, pinned to the top of a RelativeLayout
                    // parent by rule 10 (ALIGN_PARENT_TOP), with 15-pixel side margins and text
                    // centred by gravity 17.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(50, 35);
                    layoutParams.addRule(10);
                    layoutParams.setMargins(15, 0, 15, 0);
                    adFlagViewTemp.setLayoutParams(layoutParams);
                    adFlagViewTemp.setBackgroundColor(Color.argb(255, 234, 234, 234));
                    adFlagViewTemp.setGravity(17);
                    adFlagViewTemp.setText("Ad");
                    adFlagViewTemp.setTextSize(10.0f);
                    adFlagViewTemp.setTextColor(Color.argb(255, 45, 174, 201));
                    nativeAdView.setAdvertiserView(adFlagViewTemp);
                } else {
                    nativeAdView.setAdvertiserView(adFlagView);
                }

                // The ad is bound only after every available asset view has been set on the
                // NativeAdView.
                nativeAdView.setNativeAd(ad);
                View adChoicesView = nativeAdView.getAdChoicesView();
                if (adChoicesView != null) {
                    adChoicesView.bringToFront();
                }

                // Only the first child is moved. It is removed from the container and placed
                // inside the NativeAdView, sized MATCH_PARENT by WRAP_CONTENT, and the
                // NativeAdView is added to the container in its place. When the container has no
                // children, this step is skipped.
                if (container.getChildCount() > 0) {
                    View view = container.getChildAt(0);
                    container.removeView(view);
                    nativeAdView.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                    nativeAdView.addView(view);
                    container.addView(nativeAdView);
                }

                // A created label is first detached from any parent, because addView rejects a
                // view that already has one. It is then added to the container and raised above
                // the wrapped ad.
                if (adFlagViewTemp != null) {
                    if (adFlagViewTemp.getParent() instanceof ViewGroup) {
                        ((ViewGroup) adFlagViewTemp.getParent()).removeView(adFlagViewTemp);
                    }

                    container.addView(adFlagViewTemp);
                    adFlagViewTemp.bringToFront();
                }
                return true;
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public final void release() {
        try {
            NativeAd ad = nativeAd;
            if (ad != null) {
                // The field is cleared after destroy, so a later show returns false.
                ad.destroy();
                nativeAd = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
