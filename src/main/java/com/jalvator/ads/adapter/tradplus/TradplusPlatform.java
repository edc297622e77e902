/*
 * Registers TradPlus as ad platform 22 and starts its SDK with the app id given at construction.
 * initPlatform reports success at once if the SDK is already up. Otherwise it sets a listener that
 * forwards success, and when the config asks for mute it initializes Google Mobile Ads and
 * schedules the delayed mute. It then calls initSdk and logs the preset strategy files found in
 * assets. Any exception during setup is reported through onInitFailure. A synchronized set holds
 * the ids of loaded ads for the add, remove and has methods.
 */
package com.jalvator.ads.adapter.tradplus;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.ads.callback.AdInitCallback;
import app.ads.callback.AdInitError;
import app.config.AdConfigManager;

import com.google.android.gms.ads.MobileAds;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.ad.BaseActualAdAdapter;
import com.jalvator.ads.optActualAd.impl.AdPlatform;
import com.tradplus.ads.open.TradPlusSdk;

import app.visibility.AppContextHolder;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

@Keep
public class TradplusPlatform extends AdPlatform {

    //已加载的广告ID
    private Set<String> loadAdList = Collections.synchronizedSet(new HashSet<String>());

    private final String appId;

    public TradplusPlatform(String appId) {
        this.appId = appId;
    }

    @Override
    public int getAdPlatformId() {
        // The same id tags every success and failure sent to the init callback.
        return 22;
    }

    @Override
    public Class<? extends BaseActualAdAdapter> getShowAdapterClass() {
        return TradplusActualAdAdapter.class;
    }

    public void addLoadedAdId(String id) {
        loadAdList.add(id);
    }

    public void removeLoadedAdId(String id) {
        loadAdList.remove(id);
    }

    public boolean hasLoadedAdId(String id) {
        return loadAdList.contains(id);
    }


    @Override
    public void initPlatform(@NonNull final AdInitCallback callback) {
        try {
            // A second call after the SDK is up skips the listener, the mute setup and the asset
            // logging.
            if (TradPlusSdk.getIsInit()) {
                callback.onInitSuccess(getAdPlatformId());
                return;
            }
            // The listener is set before initSdk so it is in place when init runs. Only success is
            // forwarded: the callback hears of failure only when a step here throws.
            TradPlusSdk.setTradPlusInitListener(new TradPlusSdk.TradPlusInitListener() {
                @Override
                public void onInitSuccess() {
                    callback.onInitSuccess(getAdPlatformId());
                }
            });
            Context context = AppContextHolder.getInstance().getContext();

            //---------------------------初始化相关代码---------------------------//
            if (AdConfigManager.getInstance().adConfig.isMute()) {
                // Google Mobile Ads is initialized first, so the mute runnable scheduled next acts
                // on an initialized SDK.
                MobileAds.initialize(context);
                initAppMuted();
                AdLog.d("third", "[Tradplus] Admob静音设置完成");
            }

            TradPlusSdk.initSdk(context, appId);

            //预置策略相关代码
            String assetsFileDir = AdConfigManager.getInstance().adConfig.getTradplusLocalStrategyDir();
            // A missing strategy path is only logged; init has already been started and goes on.
            if (TextUtils.isEmpty(assetsFileDir)) {
                AdLog.e("third", "[Tradplus] !!!!!!!!未配置预置策略路径!!!!!!");
            } else {
                try {
                    // Logs each file name, because each name should match an ad unit id.
                    String[] files = context.getAssets().list(assetsFileDir);
                    AdLog.e("third", "[Tradplus] 预置策略路径 : "+ assetsFileDir +", 发现预置策略文件数 : "+ files.length +", 请检查文件名是否与单元id相同");
                    for (String file : files) {
                        AdLog.e("third", "[Tradplus] 预置策略文件 : "+ file);
                    }
                } catch (Throwable e) {
                    AdLog.e("third", "[Tradplus] 预置策略路径 : "+ assetsFileDir +", 获取文件失败!!!!!!");
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // The message reads, for example, "22 init fail:" followed by the exception message.
            callback.onInitFailure(getAdPlatformId(), AdInitError.fromMessage(getAdPlatformId() + " init fail:" + e.getMessage()));
        }
    }


    /**
     * 延时 4秒 保证admob静音
     */
    private void initAppMuted() {
        // Posts MuteRunnable on the main thread after 4000 ms. The runnable checks its own flag,
        // so scheduling it again does not mute twice.
        new Handler(Looper.getMainLooper()).postDelayed(new MuteRunnable(), 4 * 1000);
    }
}
