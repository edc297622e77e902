/*
 * Turns the banner SDK's callbacks for one ToponBannerAd and ad id into calls on that ad object.
 * On a load it works out an eCPM, rejects the load if platform 26 is missing, the id is already
 * registered, no top ad info exists or a custom adapter served it, and otherwise registers the id,
 * records the network and reports success. Show and auto-refresh are reported the same way;
 * clicks, closes and load failures map to their own calls. Nothing here is stored apart from the
 * two final fields.
 */
package ads.topon;

import com.jalvator.ads.optActualAd.impl.ActualAdPlatform;

import executor.ExecutorUtil;
import app.config.PlatformConfigHolder;

import android.content.Context;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.core.common.h.bt_2;
import com.anythink.network.admob.AdmobATBannerAdapter;
import com.jalvator.ads.adapter.topon.ToponPlatform;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.d_2;

import java.lang.reflect.Field;
import java.util.concurrent.RunnableScheduledFuture;

public final class ToponBannerListener implements ATBannerExListener {
    public final ToponBannerAd bannerAd;
    public final String adId;

    public ToponBannerListener(ToponBannerAd bannerAd, String adId) {
        this.bannerAd = bannerAd;
        this.adId = adId;
    }

    @Override
    public final void onBannerAutoRefreshFail(AdError adError) {
    }

    @Override
    public final void onBannerAutoRefreshed(ATAdInfo atAdInfo) {
        // An auto-refresh is reported exactly like a first show, including the revenue call.
        AdLog.d("third", "[Topon] [Banner] show成功，adId：" + this.adId);
        ToponBannerAd ad = this.bannerAd;
        int networkFirm = ad.networkFirm;
        // A known network passes its id, and id 4 also reports revenue info built with kind 1 (the
        // interstitial uses kind 2). An unknown network (-1 or lower) falls back to m.
        if (networkFirm > -1) {
            ad.n(networkFirm);
            if (ad.networkFirm == 4) {
                ad.k(AdNetworkUtils.buildRevenueInfo(atAdInfo, 1));
            }
        } else {
            ad.m();
        }
    }

    @Override
    public final void onBannerClicked(ATAdInfo atAdInfo) {
        AdLog.d("third", "[Topon] [Banner] 点击，adId：" + this.adId);
        ToponBannerAd ad = this.bannerAd;
        int networkFirm = ad.networkFirm;
        // Same split as for shows: e with the id when one is known, d otherwise.
        if (networkFirm > -1) {
            ad.e(networkFirm);
        } else {
            ad.d();
        }
    }

    @Override
    public final void onBannerClose(ATAdInfo atAdInfo) {
        AdLog.d("third", "[Topon] [Banner] 关闭，adId：" + this.adId);
        this.bannerAd.f();
    }

    @Override
    public final void onBannerFailed(AdError adError) {
        String desc;
        d_2 ad = this.bannerAd;
        // The value 0 is passed to b before the failure is reported.
        ad.b(0.0d);
        // Stays -100 when the error is null or its code is not numeric (parseInt throws on null or
        // text), so "3001" gives 3001 and "abc" gives -100.
        int errorCode = -100;
        if (adError != null) {
            String code = adError.getCode();
            desc = adError.getDesc();
            try {
                errorCode = Integer.parseInt(code);
            } catch (Exception ignored) {
            }
        } else {
            desc = "failedToReceiveAd";
        }
        AdLog.d("third", "[Topon] [Banner] 加载失败，adId：" + this.adId + " code：" + errorCode + " message：" + desc);
        // Every SDK load failure goes out as -1001, with the SDK code and description as detail.
        ad.h(-1001, errorCode, desc);
    }

    @Override
    public final void onBannerLoaded() {
        ToponBannerAd ad = this.bannerAd;
        ATBannerView view = ad.bannerView;
        // Stays 0 unless the top ad maps to platform id 4.
        double ecpm = 0.0d;
        if (view != null && view.checkAdStatus() != null && ad.bannerView.checkAdStatus().getATTopAdInfo() != null) {
            ATAdInfo topAdInfo = ad.bannerView.checkAdStatus().getATTopAdInfo();
            // The assignment runs for any non-null top ad info, so networkFirm is updated even
            // when the id is not 4.
            if (topAdInfo != null && (ad.networkFirm = AdNetworkUtils.toPlatformId(topAdInfo.getNetworkFirmId())) == 4) {
                // A pending task is cancelled once the load has arrived.
                RunnableScheduledFuture<?> timeoutTask = ad.timeoutTask;
                if (timeoutTask != null) {
                    ExecutorUtil.cancel(timeoutTask);
                }
                // The AdMob eCPM is read by reflection from the adapter's unit group info
                double admobEcpm = 0.0d;
                try {
                    // Private fields are read by reflection. A missing field, a different adapter
                    // type or any other Throwable is logged and leaves admobEcpm at 0.
                    Field adapterField = topAdInfo.getClass().getDeclaredField("a");
                    adapterField.setAccessible(true);
                    Object adapter = adapterField.get(topAdInfo);
                    if (adapter instanceof AdmobATBannerAdapter) {
                        bt_2 unitGroupInfo = ((AdmobATBannerAdapter) adapter).getUnitGroupInfo();
                        if (unitGroupInfo != null) {
                            Field ecpmField = unitGroupInfo.getClass().getDeclaredField("M");
                            ecpmField.setAccessible(true);
                            admobEcpm = ecpmField.getDouble(unitGroupInfo);
                        }
                    }
                } catch (Throwable th) {
                    AdLog.d("third", "[Topon] [\u6a2a\u5e45] Ecpm Err : " + th.getMessage());
                    th.printStackTrace();
                }
                ecpm = admobEcpm;
                // Fallback chain: the reflected value if above 0, else lastEcpm if above 0, else
                // estimateEcpm for the placement with bounds 2.5 and 20.5. NaN also fails the test
                // and falls through.
                if (!(ecpm > 0.0d)) {
                    ecpm = ad.lastEcpm;
                    if (!(ecpm > 0.0d)) {
                        ecpm = AdNetworkUtils.estimateEcpm(topAdInfo.getPlacementId(), 2.5d, 20.5d);
                    }
                }
            }
        }
        // b gets the eCPM before any rejection check, so even loads rejected below pass it on.
        ad.b(ecpm);
        ActualAdPlatform platform = PlatformConfigHolder.getInstance().getPlatform(26);
        // Rejections run in a fixed order: missing platform (-2006), id already loaded (-2009), no
        // top ad info (-9999), custom adapter (3, after o).
        if (!(platform instanceof ToponPlatform)) {
            ad.h(-2006, 0, "load interstitial exception, platformId = 26" + "error : adPlatform error adId : " + this.adId);
            return;
        } else if (((ToponPlatform) platform).hasLoadedAdId(this.adId)) {
            ad.h(-2009, 0, "load interstitial exception, platformId = 26" + "error : ad has loaded adId : " + this.adId);
            return;
        }
        ATBannerView bannerView = ad.bannerView;
        if (bannerView == null || bannerView.checkAdStatus() == null || ad.bannerView.checkAdStatus().getATTopAdInfo() == null) {
            AdLog.d("third", "[Topon] [Banner] 加载失败，adId：" + this.adId + " code：-9999 message：failedToReceiveAd");
            ad.h(-9999, 0, "failedToReceiveAd");
            return;
        }
        ATAdInfo loadedAdInfo = ad.bannerView.checkAdStatus().getATTopAdInfo();
        if (loadedAdInfo != null && AdNetworkUtils.isCustomAdapter(loadedAdInfo.getExtInfoMap())) {
            ad.o();
            AdLog.d("third", "[Topon] [Banner] 加载到自定义Adapter，强制失败，adId：" + this.adId);
            ad.h(3, 0, "load failed custom");
            return;
        }
        // Registering the id makes any further onBannerLoaded for it fail with -2009 until
        // clearLoadedAdId runs.
        ActualAdPlatform loadedPlatform = PlatformConfigHolder.getInstance().getPlatform(26);
        if (loadedPlatform instanceof ToponPlatform) {
            ((ToponPlatform) loadedPlatform).addLoadedAdId(ad.adId);
        }
        if (loadedAdInfo != null) {
            // networkFirm is recomputed from the final top ad info, which overrides the value set
            // during the eCPM step.
            ad.networkFirm = AdNetworkUtils.toPlatformId(loadedAdInfo.getNetworkFirmId());
        }
        if (loadedAdInfo != null) {
            // Raw firm id 2 reports the eCPM computed above (0 unless the mapped id was 4); any
            // other firm reports the SDK's own getEcpm().
            if (loadedAdInfo.getNetworkFirmId() == 2) {
                AdLog.d("third", "[Topon] [Banner] 计算ecpm2：" + ecpm);
                ad.a(ecpm);
            } else {
                ad.a(loadedAdInfo.getEcpm());
            }
        }
        AdLog.d("third", "[Topon] [Banner] 加载成功，adId：" + this.adId);
        int networkFirm = ad.networkFirm;
        if (networkFirm > -1) {
            ad.j(networkFirm);
        } else {
            ad.i();
        }
    }

    @Override
    public final void onBannerShow(ATAdInfo atAdInfo) {
        // Same reporting as onBannerAutoRefreshed.
        AdLog.d("third", "[Topon] [Banner] show成功，adId：" + this.adId);
        ToponBannerAd ad = this.bannerAd;
        int networkFirm = ad.networkFirm;
        if (networkFirm > -1) {
            ad.n(networkFirm);
            if (ad.networkFirm == 4) {
                ad.k(AdNetworkUtils.buildRevenueInfo(atAdInfo, 1));
            }
        } else {
            ad.m();
        }
    }

    @Override
    public final void onDeeplinkCallback(boolean isRefresh, ATAdInfo atAdInfo, boolean isSuccess) {
    }

    @Override
    public final void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo aTNetworkConfirmInfo) {
    }
}
