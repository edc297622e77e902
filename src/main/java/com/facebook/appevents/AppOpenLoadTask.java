package com.facebook.appevents;

import android.text.TextUtils;

import ads.admob.AppOpenAdImpl;
import ads.admob.AppOpenLoadCallback;

import app.visibility.AppContextHolder;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.jalvator.ads.admanager.log.AdLog;

import java.util.HashMap;

/**
 * Compiler-made Runnable of the app (not the Facebook SDK's); kind picks the body. Kind
 * 6: AdMob's app-open load, posted to the main looper by AppOpenAdImpl.load: the floor and server
 * prices come from the load's extras as the AdMob banner reads them, and the ad loads with the
 * held application context.
 */
// GUESS: the tree holds no body for this; only its call site (the steps of BannerLoadRunnable's
// price read and of TaskRunnable's app-open load, on AppOpenAdImpl)
public final class AppOpenLoadTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object arg;

    public AppOpenLoadTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public void run() {
        if (kind != 6) {
            return;
        }
        AppOpenAdImpl impl = (AppOpenAdImpl) target;
        HashMap extras = (HashMap) arg;
        double floorCpm = -1.0;
        double serverCpm = -1.0;
        if (extras != null) {
            try {
                String floor = (String) extras.get("arg_cpm_for_floor");
                floorCpm = TextUtils.isEmpty(floor) ? -1.0 : Double.parseDouble(floor) / 100.0d;
                serverCpm = (Double) extras.get("arg_cpm_for_server");
            } catch (Exception e) {
                serverCpm = -1.0;
            }
        }
        AdLog.d("third", "[Admob] [开屏] 开始加载，adId：" + impl.adUnitId);
        AppOpenAd.load(AppContextHolder.getInstance().getContext(), impl.adUnitId, new AdRequest.Builder().build(),
                new AppOpenLoadCallback(impl, serverCpm, floorCpm));
    }
}
