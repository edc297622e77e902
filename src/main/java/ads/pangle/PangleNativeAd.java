/*
 * Wraps a Pangle native ad as a NativeAd2. load or loadWithBid asks the SDK for a PAGNativeAd,
 * stores it in nativeAd and reports the outcome through notifyLoaded or notifyLoadFailed. show
 * then copies the ad's text, media, icon and ad logo into an AdContainerView and registers its
 * click areas with the SDK. The plain load path also reads a price from the ad's media extra info
 * and, when it is positive, records it as the bid price and on the caller's OptAdInfoInner;
 * loadWithBid hands its callbacks to PangleNativeLoadListener, which reads no price. nativeAd and
 * adId are shared by the load callbacks, show and release, so show only renders after a successful
 * load and before release.
 */
package ads.pangle;

import adview.AdContainerView;

import app.bid.BidResult;

import app.payload.BidPayload;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGImageItem;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdData;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeRequest;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.NativeAd2;
import com.jalvator.ads.optActualAd.nativeadrender.AdChoicesView;

import logging.LogHelper;

import text.StringAppends;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 穿山甲原生广告
 */
public final class PangleNativeAd extends NativeAd2<PAGNativeAd> {

    /**
     * Set by the load callbacks, read by show and cleared by release; show returns false while it
     * is null.
     */
    public PAGNativeAd nativeAd;
    /**
     * Kept from the latest load call, so later log lines and the holder built in show carry the
     * same id.
     */
    public String adId;

    public PangleNativeAd(AdLoadParams adLoadParams) {
        super(adLoadParams);
    }

    @Override
    public final void release() {
        // Only drops the reference; after this, show returns false until another load succeeds.
        nativeAd = null;
    }

    @Override
    public final void load(String adId, Map<String, Object> extra) {
        this.adId = adId;
        OptAdInfoInner optAdInfoInner = null;
        // The extra map is optional: a missing map, a missing key or a value of another type all
        // leave optAdInfoInner null, and the caught exception keeps a wrong type from aborting the
        // load.
        if (extra != null) {
            try {
                optAdInfoInner = (OptAdInfoInner) extra.get("arg_ad_data_info");
            } catch (Exception e) {
            }
        }
        // Copied into a final local so the anonymous listener can capture it.
        final OptAdInfoInner finalOptAdInfoInner = optAdInfoInner;
        AdLog.d("third", "[Pangle] [原生] 开始加载，adId：" + adId);
        PAGNativeAd.loadAd(adId, new PAGNativeRequest(), new PAGNativeAdLoadListener() {
            @Override
            public void onError(int i, String s) {
                StringBuilder builder = new StringBuilder("[Pangle] [原生] 加载失败，adId：");
                StringAppends.append(builder, adId, " code：", i, " message：");
                LogHelper.appendAndLog(builder, s, "third");
                // Every load failure here passes -1001 as its first code, followed by the SDK's
                // own code and message.
                notifyLoadFailed(-1001, i, s);
            }

            @Override
            public void onAdLoaded(Object o) {
                PAGNativeAd pagNativeAd = (PAGNativeAd) o;
                // 读取广告返回的价格
                if (pagNativeAd != null && pagNativeAd.getMediaExtraInfo() != null) {
                    double price = 0;
                    try {
                        // A missing price key gives null and keeps price at 0; a value that is not
                        // a Double throws ClassCastException, which is swallowed and also leaves
                        // 0.
                        Double priceOBJ = (Double) pagNativeAd.getMediaExtraInfo().get("price");
                        if (priceOBJ != null) {
                            price = priceOBJ;
                        }
                    } catch (Exception e) {
                    }
                    // Prices below 1e-10, including the default 0, count as no price. For example,
                    // 0.85 passes the check, calls setBidPrice(0.85) and, if the caller gave an
                    // OptAdInfoInner, stores BidResult(0.85, "USD", "", info) on it.
                    if (!(price < 0.0000000001)) {
                        setBidPrice(price);
                        if (finalOptAdInfoInner != null) {
                            bidinfo.PangleRewardedInfo pangleBidInfo = new bidinfo.PangleRewardedInfo(pagNativeAd);
                            BidResult bidResult = new BidResult(price, "USD", "", pangleBidInfo);
                            // Flags that this price was read from the loaded ad's own extra info.
                            bidResult.priceFromAd = true;
                            finalOptAdInfoInner.setBidInfo(bidResult);
                        }
                    }
                }
                // Stored before the null check, so a null result also clears any ad from an
                // earlier load.
                nativeAd = pagNativeAd;
                if (nativeAd == null) {
                    // A success callback with a null ad is reported as a load failure with SDK
                    // code -1, so notifyLoaded is only called when nativeAd is set.
                    notifyLoadFailed(-1001, -1, "feedAdListener loaded success .but ad no fill ");
                    androidx.fragment.app.l_2.g(new StringBuilder("[Pangle] [原生] 加载失败，adId："),
                            adId, " code：-1001 message：feedAdListener loaded success .but ad no fill ", "third");
                } else {
                    AdLog.d("third", "[Pangle] [原生] 加载成功，adId：" + adId);
                    notifyLoaded();
                }
            }
        });
    }

    @Override
    public final void loadWithBid(String adId, BidResult bidResult) {
        this.adId = adId;
        AdLog.d("third", "[Pangle] [原生] 开始加载，adId：" + adId);
        PAGNativeRequest request = new PAGNativeRequest();
        // The ad string from the bid result is set on the request. PangleNativeLoadListener then
        // sets nativeAd and notifies this object, but it reads no price.
        request.setAdString(bidResult.payload);
        PAGNativeAd.loadAd(adId, request, new PangleNativeLoadListener(this, adId));
    }

    @Override
    public final boolean show(final AdContainerView adContainerView) {
        AdLog.d("third", "[Pangle] [原生] 开始调用show，adId：" + adId);

        Context context = adContainerView.getContext();
        // Returns false without rendering when the container has no context or no ad is loaded.
        if (context == null || nativeAd == null) {
            return false;
        }
        AdLog.d("third", "[Pangle] [原生] 开始show，adId：" + adId);
        // The holder carries the ad, this wrapper and adId into registerViewForInteraction through
        // the BidPayload below.
        PangleNativeAdHolder pangleNativeAdHolder = new PangleNativeAdHolder(nativeAd, this, adId);
        PAGNativeAd pagNativeAd = (PAGNativeAd) pangleNativeAdHolder.ad;
        try {
            if (pagNativeAd != null) {

                // Set before any view work, so it stays true even if a later step throws and show
                // returns false.
                pangleNativeAdHolder.rendered = true;
                PAGNativeAdData pagNativeAdData = pagNativeAd.getNativeAdData();
                String title = pagNativeAdData.getTitle();
                String desc = pagNativeAdData.getDescription();
                String actionButton = pagNativeAdData.getButtonText();
                adContainerView.setTitle(title);
                adContainerView.setDesc(desc);
                adContainerView.setcallToActionViewText(actionButton);
                ViewGroup mediaViewLayout = adContainerView.getMediaView();
                if (mediaViewLayout != null) {
                    mediaViewLayout.removeAllViews();
                    View mediaViewView = pagNativeAdData.getMediaView();
                    ViewGroup.LayoutParams layoutParams = mediaViewView.getLayoutParams();
                    // -2 is WRAP_CONTENT, which lets the SDK media view size itself inside the
                    // container's media slot.
                    layoutParams.width = -2;
                    layoutParams.height = -2;
                    mediaViewLayout.addView(mediaViewView);
                }


                //配置广告Icon图标
                PAGImageItem iconItem = pagNativeAdData.getIcon();
                if (iconItem != null && adContainerView.getAdIconView() != null) {
                    ViewGroup adIconView = adContainerView.getAdIconView();
                    // Existing children are removed so a reused container shows only this ad's
                    // icon.
                    adIconView.removeAllViews();
                    ImageView iconView = new ImageView(adContainerView.getContext());
                    adIconView.addView(iconView);
                    // The ImageView's layout params exist only after addView, so they are sized
                    // after it is added, making the icon fill its slot.
                    iconView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    iconView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    // Glide loads the icon URL asynchronously into the ImageView; show returns
                    // without waiting for the image.
                    com.bumptech.glide.Glide.with(iconView)
                            .asDrawable()
                            .load(iconItem.getImageUrl())
                            .into(iconView);
                }


                //可点击区域
                final List<View> clickView = new ArrayList<>();
                if (adContainerView.getCallToActionView() != null) {
                    clickView.add(adContainerView.getCallToActionView());
                }
                if (adContainerView.getAdIconView() != null) {
                    clickView.add(adContainerView.getAdIconView());
                }
                if (adContainerView.getMediaView() != null) {
                    clickView.add(adContainerView.getMediaView());
                }
                if (adContainerView.getTitleView() != null) {
                    clickView.add(adContainerView.getTitleView());
                }
                if (adContainerView.getDescView() != null) {
                    clickView.add(adContainerView.getDescView());
                }

                // 创意区域：ViewGroup（父View）+ 行动按钮View
                List<View> creativeViewList = new ArrayList<>();
                creativeViewList.add(adContainerView);
                if (adContainerView.getCallToActionView() != null) {
                    creativeViewList.add(adContainerView.getCallToActionView());
                }
                // 配置广告标识（AdChoices）
                AdChoicesView adChoicesView = adContainerView.getAdChoicesView();
                View adLogoView = pagNativeAdData.getAdLogoView();
                // When the SDK supplies an ad logo view, it goes into the container's
                // AdChoicesView. If the container has none, a new one is created, aligned right
                // with 15px side margins. Without a logo, any existing AdChoicesView is hidden.
                if (adLogoView != null) {
                    if (adChoicesView == null) {
                        adChoicesView = new AdChoicesView(adContainerView.getContext());
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-2, -2);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        layoutParams.setMargins(15, 0, 15, 0);
                        adContainerView.addView(adChoicesView, layoutParams);
                    } else {
                        adChoicesView.removeAllViews();
                    }
                    adChoicesView.setVisibility(View.VISIBLE);
                    adChoicesView.addView(adLogoView);
                    // Brought to the front so the logo is drawn above the media and the other
                    // content.
                    adChoicesView.bringToFront();
                } else {
                    if (adChoicesView != null) {
                        adChoicesView.setVisibility(View.GONE);
                    }
                }
                //注册事件
                pagNativeAd.registerViewForInteraction(adContainerView, clickView, creativeViewList, null, new BidPayload(pangleNativeAdHolder, 4));
                return true;
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }

        return false;
    }
}
