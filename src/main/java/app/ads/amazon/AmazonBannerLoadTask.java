/*
 * Runs one Amazon banner request: it picks the ad size from sizeType and builds a DTBAdView whose
 * listener forwards load, failure, click, close and impression events to the owning
 * AmazonBannerAd. It stores that view on the ad and then requests a bid. On a successful bid the
 * view renders the response's rendering bundle. Failure can arrive from the request callback with
 * an SDK AdError or from the view listener, and both paths call the ad's h with -1001.
 */
package app.ads.amazon;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.l_2;

import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdBaseBannerListener;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdRequest;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.DTBAdSize;
import com.amazon.device.ads.DTBAdView;
import com.amazon.device.ads.SDKUtilities;
import com.jalvator.ads.admanager.log.AdLog;

import app.visibility.AppContextHolder;
import logging.LogHelper;

public final class AmazonBannerLoadTask implements Runnable {


    /**
     * Copied from AmazonBannerAd.t at construction and final, so later changes to the ad's own
     * fields do not reach this task.
     */
    public final int sizeType;
    public final AmazonBannerAd banner;
    public final String adId;

    public AmazonBannerLoadTask(AmazonBannerAd banner, int sizeType, String adId) {
        this.banner = banner;
        this.sizeType = sizeType;
        this.adId = adId;
    }

    @Override
    public final void run() {
        // 创建 DTBAdRequest
        DTBAdRequest loader = new DTBAdRequest();

        // 设置广告
        if (sizeType == 1001) {
            // 1001 gives the 320x50 size; every other sizeType, including unexpected ones, falls
            // back to 300x250, matching the height split in AmazonBannerAd.w.
            loader.setSizes(new DTBAdSize(320, 50, adId));
        } else {
            loader.setSizes(new DTBAdSize(300, 250, adId));
        }

        // 初始化 View
        Context context = AppContextHolder.getInstance().getContext();
        DTBAdView bannerView = new DTBAdView(context, new DTBAdBaseBannerListener() {
            @Override
            public void onAdOpen(View view) {

            }

            @Override
            public void onAdLoaded(View view) {
                LogHelper.appendAndLog(new StringBuilder("[amazon] [Banner] 加载成功，adId："), adId, "third");
                banner.i();
            }

            @Override
            public void onAdFailed(View view) {
                l_2.g(new StringBuilder("[amazon] [Banner] 加载失败，adId："), adId, " code：0 message：failedToReceiveAd", "third");
                // The view callback carries no AdError, so a fixed inner code 0 and message are
                // passed.
                banner.h(-1001, 0, "failedToReceiveAd");
            }

            @Override
            public void onAdClicked(View view) {
                LogHelper.appendAndLog(new StringBuilder("[amazon] [Banner] 点击，adId："), adId, "third");
                banner.d();
            }

            @Override
            public void onAdLeftApplication(View view) {
            }

            @Override
            public void onAdClosed(View view) {
                LogHelper.appendAndLog(new StringBuilder("[amazon] [Banner] 关闭，adId："), adId, "third");
                banner.f();
            }

            @Override
            public void onImpressionFired(View view) {
                LogHelper.appendAndLog(new StringBuilder("[amazon] [Banner] show成功，adId："), adId, "third");
                banner.m();
            }
        });
        // The view is stored before the request so that r can destroy it and onSuccess can find
        // it.
        this.banner.bannerView = bannerView;
        // 发起请求
        loader.loadAd(new DTBAdCallback() {
            @Override
            public void onFailure(AdError adError) {
                AdLog.d("third", "[amazon] [Banner] 加载失败，adId：" + adId + " code：" + adError.getCode() + " message：" + adError.getMessage());
                // The inner code is the ordinal of the SDK's error-code enum, so it depends on
                // that enum's declaration order.
                banner.h(-1001, adError.getCode().ordinal(), adError.getMessage());
            }

            @Override
            public void onSuccess(DTBAdResponse dtbAdResponse) {
                SDKUtilities.getPricePoint(dtbAdResponse);
                Bundle bundle = dtbAdResponse.getRenderingBundle();
                // Reading the field rather than the local view means a banner destroyed by r
                // before the bid returns is left unrendered.
                DTBAdView currentView = banner.bannerView;
                if (currentView == null) {
                    return;
                }
                currentView.fetchAd(bundle);
            }
        });
    }
}
