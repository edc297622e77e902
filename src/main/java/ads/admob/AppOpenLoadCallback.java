/*
 * Receives the result of one app open ad request that carries its server and floor CPMs. On
 * success it stores the ad on AppOpenAdImpl, wires the paid and full-screen callbacks and records
 * fill. It then calls reportLoadSuccess with a placement code. When no code is found or reading
 * fails, it falls back to reportLoadResult instead. On failure it records the miss and reports the
 * error.
 */
package ads.admob;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optUtils.AdmobEcpmUtil;

import org.jetbrains.annotations.NotNull;

import admob.FillRateManager;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {
    public final AppOpenAdImpl appOpenHolder;

    public final double serverCpm;
    public final double floorCpm;

    public AppOpenLoadCallback(AppOpenAdImpl appOpenHolder, double serverCpm, double floorCpm) {
        this.appOpenHolder = appOpenHolder;
        this.serverCpm = serverCpm;
        this.floorCpm = floorCpm;
    }

    @Override
    public final void onAdFailedToLoad(@NonNull @NotNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        // Fill failures are recorded only for requests that carried a positive server CPM.
        if (serverCpm > 0) {
            FillRateManager.getInstance().recordRequestFailed(serverCpm, appOpenHolder.adUnitId);
        }
        AdLog.d("third", "[Admob] [开屏] 加载失败，adId：" + appOpenHolder.adUnitId + " code：" + loadAdError.getCode() + " message：" + loadAdError.toString());
        appOpenHolder.reportLoadFailed(-1001, loadAdError.getCode(), "AdMob no msg,  onAdFailedToLoad errorMsg = " + loadAdError.toString());
    }

    @Override
    public final void onAdLoaded(@NonNull Object obj) {
        AppOpenAd appOpenAd = (AppOpenAd) obj;
        super.onAdLoaded(appOpenAd);
        appOpenAd.setImmersiveMode(true);
        AppOpenAdImpl appOpenAdImpl = appOpenHolder;
        AdLog.d("third", "[Admob] [开屏] 加载成功，adId：" + appOpenAdImpl.adUnitId + ", " + "message：" + appOpenAd.getResponseInfo());
        // Stored first because the full-screen callback below is attached through the holder's
        // field.
        appOpenAdImpl.appOpenAd = appOpenAd;
        // The paid listener gets serverCpm, so its fill-rate check is skipped when no server CPM
        // was given.
        appOpenAd.setOnPaidEventListener(new AppOpenPaidEventListener(this, serverCpm));
        appOpenAdImpl.appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(this));
        if (serverCpm > 0) {
            FillRateManager.getInstance().recordRequestSuccess(serverCpm, appOpenAdImpl.adUnitId);
            // The paid listener later compares paid amounts against this rounded value.
            appOpenAdImpl.cpm = com.google.gson.internal.g_2.roundPrice(serverCpm);
        }
        try {
            ResponseInfo responseInfo = appOpenAdImpl.appOpenAd.getResponseInfo();
            AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            if (adapterResponseInfo != null) {
                appOpenAdImpl.adSourceId = adapterResponseInfo.getAdSourceId();
                adapterResponseInfo.getAdSourceInstanceId();
                // A code of zero or more takes the placement-specific path, which applies the same
                // CPM rule as AppOpenAdImpl.reportLoadResult before reporting success; otherwise
                // the fallback calls loadNext.
                int code = AdmobUtils.toPlacementCode(appOpenAdImpl.adSourceId);
                if (code > -1) {
                    if (serverCpm > 0.000000000001d) {
                        String sourceId = appOpenAdImpl.adUnitId + "_" + String.valueOf(4);
                        double ecpm = AdmobEcpmUtil.getInstance().getEcpm(sourceId);
                        if (ecpm > 0.000000000001d) {
                            if (serverCpm > ecpm) {
                                appOpenAdImpl.updateCpm(serverCpm);
                            }
                        } else if (serverCpm > floorCpm) {
                            appOpenAdImpl.updateCpm(serverCpm);
                        }
                    }
                    appOpenAdImpl.reportLoadSuccess(code);
                    return;
                }
            }
            AppOpenAdImpl.reportLoadResult(appOpenAdImpl, serverCpm, floorCpm);
        } catch (Exception e) {
            e.printStackTrace();
            AppOpenAdImpl.reportLoadResult(appOpenAdImpl, serverCpm, floorCpm);
        }
    }
}
