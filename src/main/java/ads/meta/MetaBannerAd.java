/*
 * Loads and shows a banner through the com.facebook.ads SDK in one of two forms: a standard
 * AdView, or a NativeBannerAd laid out from a layout resource. Both load methods pass into
 * startLoad. It picks the form from the banner-style entry of the params map, stores the SDK
 * object in the matching field and attaches a listener that relays load, failure, impression and
 * click to the BannerAd2 base. showBanner tries bannerView first and nativeBannerAd second, so a
 * load must come first. destroyAd releases whichever field is set and nulls it.
 */
package ads.meta;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeBannerAd;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.BannerAd2;
import com.telrenia.android.localnews.R;

import java.util.HashMap;
import java.util.Objects;

import app.bid.BidResult;
import app.visibility.AppContextHolder;

public final class MetaBannerAd extends BannerAd2<AdView> {
    /**
     * Set by startLoad on the standard path before loading starts, so it is non-null while a load
     * is pending or after it failed; only destroyAd clears it.
     */
    public AdView bannerView;
    /**
     * Set by startLoad on the native-banner path; showBanner uses it only when bannerView is null.
     */
    public NativeBannerAd nativeBannerAd;
    public String adId;

    public MetaBannerAd(@NonNull AdLoadParams loadParams) {
        super(loadParams);
    }

    @Override
    public final void loadBanner(int i, String adId, @NonNull HashMap params) {
        // No bid payload is passed, so startLoad builds the config without withBid.
        startLoad(adId, i, null, params);
    }

    @Override
    public final void loadBidBanner(String adId, int i, BidResult bidResult, @NonNull HashMap params) {
        // bidResult must be non-null; its payload is attached so the SDK loads the ad for that
        // bid.
        startLoad(adId, i, bidResult.payload, params);
    }

    @Override
    public final boolean showBanner(@NonNull ViewGroup container) {
        AdLog.d("third", "[Meta] [Banner] 开始调用show，adId：" + adId);
        // Whether onAdLoaded has fired is not checked; a non-null bannerView is added as soon as
        // it exists.
        if (bannerView != null) {
            AdLog.d("third", "[Meta] [Banner] 开始show，adId：" + adId);
            // Removing all children first also detaches bannerView if an earlier call added it to
            // this container, so a repeated show can re-add it.
            container.removeAllViews();
            container.addView(bannerView);
            return true;
        }
        // native banner
        if (nativeBannerAd != null) {
            AdLog.d("third", "[Meta] [NativeBanner] 开始show，adId：" + adId);
            // Each show inflates a fresh layout, so the views registered by any earlier show are
            // dropped first.
            nativeBannerAd.unregisterView();
            Context context = AppContextHolder.getInstance().getContext();
            // Inflated with the application context from AppContextHolder rather than the
            // container's; the layout root must be a NativeAdLayout or the cast throws.
            NativeAdLayout adView = (NativeAdLayout) LayoutInflater.from(context).inflate(R.layout.view_native_banner, null);
            RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
            AdOptionsView adOptionsView = new AdOptionsView(context, nativeBannerAd, adView);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
            TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
            TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
            MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
            Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

            nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
            // INVISIBLE rather than GONE keeps the button's space, so the row layout stays the
            // same with or without a call to action.
            nativeAdCallToAction.setVisibility(
                    nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
            nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
            sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

            // Registers the whole inflated layout as the clickable ad, with nativeAdIconView
            // receiving the icon.
            nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView);

            container.removeAllViews();
            container.addView(adView);
            return true;
        }
        // Neither field is set: no load has run, or destroyAd has cleared them.
        return false;
    }

    @Override
    public final void destroyAd() {
        // Each branch is null-guarded and nulls its field, so a second call does nothing and
        // showBanner returns false afterwards.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
        if (nativeBannerAd != null) {
            nativeBannerAd.unregisterView();
            nativeBannerAd.destroy();
            nativeBannerAd = null;
        }
    }

    public final void startLoad(@NonNull String adId, int type, String payload, @NonNull HashMap params) {
        this.adId = adId;
        Context context = AppContextHolder.getInstance().getContext();
        // style 110101 selects the native banner
        if (Objects.equals(params.get("arg_ad_banner_style"), 110101)) {
            AdLog.d("third", "[Meta] [NativeBanner] 开始加载，adId：" + adId);
            nativeBannerAd = new NativeBannerAd(context, adId);
            // The listener keeps this instance and forwards each SDK callback to its notify
            // methods.
            MetaNativeBannerListener listener = new MetaNativeBannerListener(this, adId);
            NativeAdBase.NativeAdLoadConfigBuilder builder = nativeBannerAd.buildLoadAdConfig();
            if (payload != null) {
                builder = builder.withBid(payload);
            }
            nativeBannerAd.loadAd(builder.withAdListener(listener).build());
        } else {
            AdLog.d("third", "[Meta] [Banner] 开始加载，adId：" + adId);
            AdSize adSize = AdSize.BANNER_HEIGHT_50;
            // Any type other than 1002 keeps BANNER_HEIGHT_50.
            if (type == 1002) {
                //rectangle
                adSize = AdSize.RECTANGLE_HEIGHT_250;
            }
            AdView adView = new AdView(context, adId, adSize);
            // Stored before loadAd is called, so showBanner and destroyAd can reach it even before
            // a load callback arrives.
            this.bannerView = adView;
            AdView.AdViewLoadConfigBuilder builder = adView.buildLoadAdConfig();
            if (payload != null) {
                builder = builder.withBid(payload);
            }
            AdView.AdViewLoadConfig config = builder.withAdListener(new BannerAdEventListener()).build();
            bannerView.loadAd(config);
        }
    }

    /**
     * An inner class, so its callbacks can read adId and call the notify methods of the enclosing
     * MetaBannerAd.
     */
    public final class BannerAdEventListener implements AdListener {

        @Override
        public void onError(Ad ad, AdError adError) {
            AdLog.d("third", "[Meta] [Banner] 加载失败，adId：" + adId + " code：" + adError.getErrorCode() + " message：" + adError.getErrorMessage());
            // -1001 is a fixed first argument, passed together with the SDK's own error code and
            // message.
            notifyAdLoadFailed(-1001, adError.getErrorCode(), adError.getErrorMessage());
        }

        @Override
        public void onLoggingImpression(Ad ad) {
            AdLog.d("third", "[Meta] [Banner] show成功，adId：" + adId);
            // The impression callback, not onAdLoaded, is what reports this banner as shown.
            notifyAdShown();
        }

        @Override
        public void onAdLoaded(Ad ad) {
            AdLog.d("third", "[Meta] [Banner] 加载成功，adId：" + adId);
            notifyAdLoaded();
        }

        @Override
        public void onAdClicked(Ad ad) {
            AdLog.d("third", "[Meta] [Banner] 点击，adId：" + adId);
            notifyAdClicked();
        }
    }
}
