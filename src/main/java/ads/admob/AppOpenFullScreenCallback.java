/*
 * Turns AdMob full-screen events for an app open ad into framework reports on the AppOpenAdImpl
 * reached through the load callback. Show and click reports go to the placement-specific variant
 * when the ad source maps to a placement code of zero or more, and to the generic one otherwise.
 */
package ads.admob;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.jalvator.ads.admanager.log.AdLog;

import ads.ExoBundleFactory;
import app.config.AdConfigManager;

public final class AppOpenFullScreenCallback extends FullScreenContentCallback {
    public final AppOpenLoadCallback loadCallback;

    public AppOpenFullScreenCallback(AppOpenLoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    @Override
    public final void onAdClicked() {
        super.onAdClicked();
        StringBuilder sb = new StringBuilder("[Admob] [开屏] 点击，adId：");
        AppOpenAdImpl appOpenHolder = loadCallback.appOpenHolder;
        ExoBundleFactory.logAppend(sb, appOpenHolder.adUnitId, "third");
        // Uses the adSourceId stored at load or refreshed in show.
        int code = AdmobUtils.toPlacementCode(appOpenHolder.adSourceId);
        if (code > -1) {
            appOpenHolder.reportClickAt(code);
        } else {
            appOpenHolder.reportClick();
        }
        // Counts clicks since the last show. With a limit of 2 the second click closes the ad
        // screen, and a limit of 0 or less never closes it.
        appOpenHolder.clickCount++;
        int clickLimitCount = AdConfigManager.getInstance().adConfig.getAdmobClickLimitCount();
        if (clickLimitCount > 0 && appOpenHolder.clickCount >= clickLimitCount) {
            appOpenHolder.closeAdActivity();
        }
    }

    @Override
    public final void onAdDismissedFullScreenContent() {
        StringBuilder sb = new StringBuilder("[Admob] [开屏] 关闭，adId：");
        AppOpenAdImpl appOpenHolder = loadCallback.appOpenHolder;
        ExoBundleFactory.logAppend(sb, appOpenHolder.adUnitId, "third");
        // The close is logged and passed to onDismissed on the holder.
        appOpenHolder.onDismissed();
    }

    @Override
    public final void onAdFailedToShowFullScreenContent(AdError adError) {
        AppOpenAdImpl appOpenHolder = loadCallback.appOpenHolder;
        AdLog.d("third", "[Admob] [开屏] show失败，adId：" + appOpenHolder.adUnitId + " code：" + adError.getCode() + " message：" + adError.toString());
        // Reported with the fixed code -4001 plus the SDK error code, and a message built from the
        // tag, unit ID and error text.
        appOpenHolder.reportShowFailed(-4001, adError.getCode(),
                appOpenHolder.tag + " | adId = " + appOpenHolder.adUnitId + " | " + adError.toString());
    }

    @Override
    public final void onAdShowedFullScreenContent() {
        StringBuilder sb = new StringBuilder("[Admob] [开屏] show成功，adId：");
        AppOpenAdImpl appOpenHolder = loadCallback.appOpenHolder;
        ExoBundleFactory.logAppend(sb, appOpenHolder.adUnitId, "third");
        int code = AdmobUtils.toPlacementCode(appOpenHolder.adSourceId);
        if (code > -1) {
            appOpenHolder.reportShowAt(code);
        } else {
            appOpenHolder.reportShow();
        }
    }
}
