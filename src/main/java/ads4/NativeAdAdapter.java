/*
 * Adapts a Bigo native ad to the host's NativeAd2 lifecycle. requestAd loads one ad by slot id,
 * records a positive bid price as eCPM and, when the params carry ad info, as a BidResult, then
 * stores the ad in nativeAd and reports the load result. showAd takes that stored ad, wraps the
 * container's first child view inside a Bigo NativeAdView, adds the icon, media and options views,
 * registers the title, description and call-to-action views, and reports show success. destroyAd
 * releases the stored ad, so showAd renders something only between a successful load and
 * destroyAd.
 */
package ads4;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.NativeAd2;
import com.jalvator.ads.optActualAd.impl.NativeLoadParams;

import java.util.Arrays;
import java.util.Map;

import app.config.AdConfigManager;
import app.bid.BidResult;
import app.payload.BidPayload;
import adview.AdContainerView;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdIconView;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.AdOptionsView;
import sg.bigo.ads.api.MediaView;
import sg.bigo.ads.api.NativeAd;
import sg.bigo.ads.api.NativeAdLoader;
import sg.bigo.ads.api.NativeAdRequest;
import sg.bigo.ads.api.NativeAdView;
import sg.bigo.ads.api.VideoController;

/**
 * Bigo Ads 原生广告适配器
 */
public final class NativeAdAdapter extends NativeAd2<NativeAd> {

    /**
     * Class simple name, prefixed to the message of every show failure so the host can tell which
     * adapter reported it.
     */
    public final String logTag = NativeAdAdapter.class.getSimpleName();
    /**
     * Set only by the load callback; null before a load succeeds and after destroyAd, and in both
     * cases showAd returns false.
     */
    public NativeAd nativeAd;
    /**
     * Slot id of the latest requestAd, used only in log lines; empty until the first request.
     */
    public String adId = "";

    public NativeAdAdapter(NativeLoadParams params) {
        super(params);
    }

    @Override
    public final void destroyAd() {
        // The null check makes repeated destroyAd calls harmless, and clearing the field
        // afterwards keeps showAd from touching a destroyed ad.
        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    @Override
    public final void requestAd(final String adId, Map<String, Object> params) {
        // Kept in the field so the asynchronous callbacks and showAd can log which slot they
        // belong to.
        this.adId = adId;
        AdLog.d("third", "[Bigo] [原生] 开始加载，adId：" + adId);

        OptAdInfoInner adInfo = null;
        // A missing key leaves adInfo null; a value of another type throws ClassCastException,
        // which is swallowed so the load still proceeds, just without bid reporting.
        try {
            if (params != null) {
                adInfo = (OptAdInfoInner) params.get("arg_ad_data_info");
            }
        } catch (Exception ignored) {}
        // Copied into an effectively final local so the anonymous load listener can capture it.
        final OptAdInfoInner finalAdInfo = adInfo;

        NativeAdRequest request = new NativeAdRequest.Builder().withSlotId(adId).build();
        NativeAdLoader adLoader = new NativeAdLoader.Builder()
                .withAdLoadListener(new AdLoadListener<NativeAd>() {
                    @Override
                    public void onAdLoaded(@NonNull NativeAd loadedNativeAd) {
                        AdLog.d("third", "[Bigo] [原生] 加载成功，adId：" + adId);
                        
                        // Price comes from the ad's bid; an ad without a bid skips eCPM and bid
                        // reporting but is still stored and reported as loaded.
                        if (loadedNativeAd != null && loadedNativeAd.getBid() != null) {
                            double cpm = loadedNativeAd.getBid().getPrice();
                            // Prices below 1e-10, including zero, count as no price: a bid of 0.0
                            // skips setEcpm, while 1.25 sets eCPM to 1.25 and, with ad info
                            // present, attaches a USD BidResult marked as priced by the ad itself.
                            if (!(cpm < 1e-10)) {
                                setEcpm(cpm);
                                if (finalAdInfo != null) {
                                    BidResult bidResult = new BidResult(cpm, "USD", "",
                                            new BidPayload(loadedNativeAd, 3));
                                    bidResult.priceFromAd = true;
                                    finalAdInfo.setBidInfo(bidResult);
                                }
                            }
                        }
                        
                        // Stored before notifyLoaded, so anything reacting to the load
                        // notification can already show this ad.
                        nativeAd = loadedNativeAd;
                        notifyLoaded();
                    }

                    @Override
                    public void onError(@NonNull AdError adError) {
                        int code = adError.getCode();
                        AdLog.d("third", "[Bigo] [原生] 加载失败，adId：" + adId + " code：" + code + " message：" + adError.getMessage());
                        // The SDK's own error code and message travel alongside the adapter's
                        // fixed -1001 load-failure code.
                        notifyLoadFailed(-1001, code, adError.getMessage());
                    }
                }).build();
        // Success or failure is reported only through the listener above; requestAd itself returns
        // nothing.
        adLoader.loadAd(request);
    }

    /**
     * Does nothing; bid data for this adapter is produced in requestAd from the loaded ad's price
     * instead.
     */
    @Override
    public final void requestBidAd(String adId, BidResult bidResult) {}

    @Override
    public final boolean showAd(AdContainerView adContainerView) {
        AdLog.d("third", "[Bigo] [原生] 开始调用show，adId：" + adId);

        // A container without a context makes showAd return false before any listener is attached.
        Context context = adContainerView.getContext();
        if (context == null) return false;

        // creativeView is the host's prepared layout, taken as the container's first child;
        // showRet stays false unless every assembly step completes.
        View creativeView = null;
        boolean showRet = false;

        if (nativeAd != null) {
            AdLog.d("third", "[Bigo] [原生] 开始show，adId：" + adId);

            // 1. 注册交互监听
            nativeAd.setAdInteractionListener(new AdInteractionListener() {
                // Open and impression events are ignored here because show success and impression
                // are reported directly once assembly succeeds.
                @Override public void onAdOpened() {}
                @Override public void onAdClicked() {
                    AdLog.d("third", "[Bigo] [原生] 点击，adId：" + adId);
                    notifyClicked();
                }
                @Override public void onAdImpression() {}
                @Override public void onAdClosed() {
                    AdLog.d("third", "[Bigo] [原生] 关闭，adId：" + adId);
                    notifyClosed();
                }
                @Override public void onAdError(@NonNull AdError adError) {
                    int code = adError.getCode();
                    AdLog.d("third", "[Bigo] [原生] show失败，adId：" + adId + " code：" + code  + " message：" + adError.getMessage());
                    // Errors after showing are forwarded with the fixed -4002 code and the class
                    // name in front of the SDK message.
                    notifyShowFailed(-4002, code, logTag + " | " + adError.getMessage());
                }
            });

            // 2. 直接回调显示
            if (nativeAd != null) {
                // With no child view there is nothing to wrap, so the whole assembly is skipped
                // and showAd returns false.
                if (adContainerView.getChildCount() > 0) {
                    creativeView = adContainerView.getChildAt(0);
                }
                if (creativeView != null) {
                    try {
                        // ==================================================
                        //  数据映射部分
                        // ==================================================
                        final String headline = nativeAd.getTitle();
                        final String description = nativeAd.getDescription();
                        final String cta = nativeAd.getCallToAction();

                        // The ad's texts go into the host container's own views; an empty or null
                        // call-to-action leaves the existing button text unchanged.
                        adContainerView.setTitle(headline);
                        adContainerView.setDesc(description);
                        if (!TextUtils.isEmpty(cta)) {
                            adContainerView.setcallToActionViewText(cta);
                        }

                        // ==================================================
                        //  动态插入 NativeAdView
                        // ==================================================
                        final RelativeLayout.LayoutParams layoutParamsFull =
                                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        // Wrap-content parameters applied to the SDK icon view.
                        final RelativeLayout.LayoutParams layoutParams =
                                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        
                        // 创建 NativeAdView 容器
                        NativeAdView adView = new NativeAdView(adContainerView.getContext());
                        adView.setTag(11);

                        // ==================================================
                        //  添加必要的子 View (Icon, Media, Options)
                        // ==================================================
                        
                        // AdIconView
                        AdIconView bigoAdIconView = new AdIconView(adContainerView.getContext());
                        bigoAdIconView.setLayoutParams(layoutParams);
                        bigoAdIconView.setTag(1);
                        // The SDK icon view is nested inside the host's icon slot rather than
                        // replacing it.
                        adContainerView.getAdIconView().addView(bigoAdIconView);

                        // MediaView
                        MediaView mediaView = new MediaView(adContainerView.getContext());
                        RelativeLayout.LayoutParams mediaViewParams = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // Media fills the slot's width, follows its content in height and stays
                        // centered inside the host's media slot.
                        mediaViewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                        mediaView.setLayoutParams(mediaViewParams);
                        mediaView.setTag(5);
                        adContainerView.getMediaView().addView(mediaView);


                        //AdOptionsView
                        AdOptionsView bigoOptionsView = new AdOptionsView(adContainerView.getContext());
                        bigoOptionsView.setBackgroundColor(Color.argb(255, 234, 234, 234));
                        // 8 dp converted to pixels with the system display metrics; at a density
                        // of 2.0, for example, the options view is 16 by 16 px.
                        int optionWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, Resources.getSystem().getDisplayMetrics());
                        RelativeLayout.LayoutParams optionLayoutParams = new RelativeLayout.LayoutParams(optionWidth, optionWidth);
                        optionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                        optionLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        // Margins are raw pixels, 15 px left and right, independent of screen
                        // density.
                        optionLayoutParams.setMargins(15, 0, 15, 0);
                        bigoOptionsView.bringToFront();
                        bigoOptionsView.setTag(8);

                        // The options view is pinned to the creative's top-right corner only when
                        // the creative is a ViewGroup that can hold children.
                        if (creativeView instanceof ViewGroup) {
                            ((ViewGroup)creativeView).addView(bigoOptionsView, optionLayoutParams);
                        }

                        // Ad 标签
                        if (adContainerView.getAdFlagView() == null) {
                            TextView adFlagView = new TextView(adContainerView.getContext());
                            RelativeLayout.LayoutParams adFlagParams = new RelativeLayout.LayoutParams(50, 35);
                            adFlagParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                            adFlagParams.setMargins(15, 0, 15, 0);
                            adFlagView.setLayoutParams(adFlagParams);
                            adFlagView.setBackgroundColor(Color.argb(255, 234, 234, 234));
                            adFlagView.setGravity(Gravity.CENTER);
                            adFlagView.setText("Ad");
                            adFlagView.setTextSize(10F);
                            adFlagView.setTextColor(Color.argb(255, 45, 174, 201));
                            adFlagView.bringToFront();
                            adFlagView.setTag(8);
                            if (creativeView instanceof ViewGroup) {
                                ((ViewGroup)creativeView).addView(adFlagView);
                            }
                        }

                        // 设置交互区域 Tag
                        adContainerView.getTitleView().setTag(2);
                        adContainerView.getDescView().setTag(6);
                        adContainerView.getCallToActionView().setTag(7);

                        // ==================================================
                        //  执行视图组装
                        // ==================================================
                        
                        // 1. 从父容器移除原创意 View
                        adContainerView.removeView(creativeView);
                        
                        // 2. 宽度铺满，高度自适应
                        adView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                        
                        // 3. 将创意 View 放入 NativeAdView
                        adView.addView(creativeView);
                        
                        // 4. 将 NativeAdView 加入容器
                        adContainerView.addView(adView);
                        
                        // 5. 注册交互
                        nativeAd.registerViewForInteraction(adView, mediaView, bigoAdIconView, bigoOptionsView, 
                                Arrays.asList(adContainerView.getTitleView(), adContainerView.getDescView(), adContainerView.getCallToActionView()));

                        // Reached only if no step above threw; any Throwable is printed and
                        // showRet stays false.
                        showRet = true;
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            }

            // 3. 设置静音
            if (nativeAd.getCreativeType() == NativeAd.CreativeType.VIDEO) {
                VideoController videoController = nativeAd.getVideoController();
                if (videoController != null) {
                    videoController.mute(AdConfigManager.getInstance().adConfig.isMute());
                }
            }

            // Show success and impression are reported right after assembly, not from the SDK's
            // onAdImpression callback.
            if (showRet) {
                AdLog.d("third", "[Bigo] [原生] 直接回调show成功，adId：" + adId);
                notifyShowSuccess();
                notifyImpression();
            }
        }
        return showRet;
    }
}
