/*
 * Loads a com.facebook.ads native ad and binds it into an AdContainerView supplied at show time.
 * loadAd and loadBidAd differ only in whether a bid payload is attached. Both store the new
 * NativeAd and route SDK callbacks through NativeAdEventListener to the NativeAd2 base. showNative
 * fills whichever title, body, call-to-action, media and icon slots the container provides and
 * registers them for clicks. It then wraps the container's first child in a NativeAdLayout that
 * carries the AdChoices view and tags each component for the SDK. After destroyAd, showNative
 * returns false.
 */
package ads.meta;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.NativeAd2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import app.bid.BidResult;
import app.visibility.AppContextHolder;
import adview.AdContainerView;

public final class MetaNativeAd extends NativeAd2<NativeAd> {
    /**
     * Null until a load method runs and again after destroyAd.
     */
    public NativeAd nativeAd;
    public String adId;

    public MetaNativeAd(@NonNull AdLoadParams loadParams) {
        super(loadParams);
    }

    @Override
    public final void loadAd(@NonNull String adId, @NonNull Map<String, Object> params) {
        this.adId = adId;
        AdLog.d("third", "[Meta] [原生] 开始加载，adId：" + adId);
        Context context = AppContextHolder.getInstance().getContext();
        nativeAd = new NativeAd(context, adId);
        NativeAdEventListener nativeAdEventListener = new NativeAdEventListener();
        // No bid is attached on this path; loadBidAd is the bidding path.
        NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig().withAdListener(nativeAdEventListener).build();
        nativeAd.loadAd(loadAdConfig);
    }

    @Override
    public final void loadBidAd(@NonNull String adId, @NonNull BidResult bidResult) {
        this.adId = adId;
        AdLog.d("third", "[Meta] [原生] 开始加载，adId：" + adId);
        Context context = AppContextHolder.getInstance().getContext();
        nativeAd = new NativeAd(context, adId);
        NativeAdEventListener nativeAdEventListener = new NativeAdEventListener();
        NativeAdBase.NativeLoadAdConfig loadAdConfig = nativeAd.buildLoadAdConfig()
                .withBid(bidResult.payload)
                .withAdListener(nativeAdEventListener)
                .build();
        nativeAd.loadAd(loadAdConfig);
    }

    @Override
    public final boolean showNative(@NonNull AdContainerView container) {
        AdLog.d("third", "[Meta] [原生] 开始调用show，adId：" + adId);
        Context context = container.getContext();
        // Whether onAdLoaded has fired is not checked; any non-null nativeAd is bound.
        if (context == null || nativeAd == null) {
            return false;
        }
        AdLog.d("third", "[Meta] [原生] 开始show，直接回调show成功，adId：" + adId);
        // The field is read once into a local, so the rest of the method works on one instance.
        NativeAd adFromBackup = nativeAd;
        if (adFromBackup == null) {
            return false;
        }

        if (container.getTitleView() != null) {
            container.setTitle(adFromBackup.getAdvertiserName());
        }
        if (container.getDescView() != null) {
            container.setDesc(adFromBackup.getAdBodyText());
        }
        // The button text is replaced only when the call to action is non-empty; otherwise the
        // view keeps its old text but is still registered and tagged below.
        if (container.getCallToActionView() != null && !TextUtils.isEmpty(adFromBackup.getAdCallToAction())) {
            container.setcallToActionViewText(adFromBackup.getAdCallToAction());
        }
        MediaView mediaViewNative = null;
        if (container.getMediaView() != null) {
            // Old children are cleared so that repeated shows do not stack MediaViews in the slot.
            container.getMediaView().removeAllViews();
            //The image, video and panorama（VR） of the content
            mediaViewNative = new MediaView(container.getContext());
            container.getMediaView().addView(mediaViewNative);
            // RelativeLayout rules centre the MediaView at its natural size within the media slot.
            RelativeLayout.LayoutParams layoutParamsImg = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParamsImg.addRule(RelativeLayout.CENTER_IN_PARENT);
            mediaViewNative.setLayoutParams(layoutParamsImg);
        }
        MediaView adIconView = null;
        if (container.getAdIconView() != null) {
            container.getAdIconView().removeAllViews();
            adIconView = new MediaView(container.getContext());
            container.getAdIconView().addView(adIconView);
            // Set after addView, when the parent has already given the view layout params, so the
            // icon fills its slot.
            adIconView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            adIconView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // Whichever icon, media, title, description and call-to-action views are present are
        // registered as click targets.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(adIconView);
        clickableViews.add(mediaViewNative);
        clickableViews.add(container.getTitleView());
        clickableViews.add(container.getDescView());
        clickableViews.add(container.getCallToActionView());
        // Every null is removed in one pass, so absent slots drop out. Example: a container with
        // only a title and a call-to-action view leaves a list of two.
        clickableViews.removeAll(Collections.singleton(null));

        // The container itself is the ad view; mediaViewNative and adIconView, either of which may
        // be null, are the media and icon targets.
        adFromBackup.registerViewForInteraction(container, mediaViewNative,
                adIconView, clickableViews);

        // An empty container gets no AdChoices view. Only the first child is wrapped, and the
        // wrapper is appended at the end, so with several children that content moves to the last
        // position.
        if (container.getChildCount() > 0) {
            // Wrap the first child in a NativeAdLayout and add the AdChoices view to it
            Context cFromApp = AppContextHolder.getInstance().getContext();
            // Falls back to the container's context when the holder has none.
            if (cFromApp == null) {
                cFromApp = container.getContext();
            }
            NativeAdLayout adChoiceHost = new NativeAdLayout(cFromApp);
            View child = container.getChildAt(0);
            container.removeView(child);

            // A full-width host lets the END gravity below put the AdChoices view at the trailing
            // edge, with a 15-pixel margin on each side.
            adChoiceHost.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            adChoiceHost.addView(child);
            AdOptionsView adOptionsView = new AdOptionsView(container.getContext(), adFromBackup, adChoiceHost);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.END;
            lp.setMargins(15, 0, 15, 0);
            adChoiceHost.addView(adOptionsView, lp);

            container.addView(adChoiceHost);
        }

        // Tagging runs after registration and wrapping, and marks each present component with its
        // role for the SDK.
        if (adIconView != null) {
            NativeAdBase.NativeComponentTag.tagView(adIconView, NativeAdBase.NativeComponentTag.AD_ICON);
        }
        if (container.getTitleView() != null) {
            NativeAdBase.NativeComponentTag.tagView(container.getTitleView(), NativeAdBase.NativeComponentTag.AD_TITLE);
        }
        if (container.getDescView() != null) {
            NativeAdBase.NativeComponentTag.tagView(container.getDescView(), NativeAdBase.NativeComponentTag.AD_BODY);
        }
        if (container.getCallToActionView() != null) {
            NativeAdBase.NativeComponentTag.tagView(container.getCallToActionView(), NativeAdBase.NativeComponentTag.AD_CALL_TO_ACTION);
        }

        // Reached whenever nativeAd was non-null, whatever slots the container had.
        return true;
    }

    @Override
    public final void destroyAd() {
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    public final class NativeAdEventListener implements NativeAdListener {
        @Override
        public void onAdLoaded(Ad ad) {
            AdLog.d("third", "[Meta] [原生] 加载成功，adId：" + adId);
            notifyAdLoaded();
        }

        @Override
        public void onError(Ad ad, AdError error) {
            AdLog.d("third", "[Meta] [原生] 加载失败，adId：" + adId + " code：" + error.getErrorCode() + " message：" + error.getErrorMessage());
            // Uses the same fixed -1001 first argument as the banner and interstitial listeners.
            notifyAdLoadFailed(-1001, error.getErrorCode(), error.getErrorMessage());
        }

        @Override
        public void onAdClicked(Ad ad) {
            AdLog.d("third", "[Meta] [原生] 点击，adId：" + adId);
            notifyAdClicked();
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            // As with the interstitial, one impression callback reports both shown and impression.
            notifyAdShown();
            notifyAdImpression();
        }

        @Override
        public void onMediaDownloaded(Ad ad) {

        }
    }
}
