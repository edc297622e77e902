/*
 * Receives the result of an app-open load request. On success it stores the ad on AppOpenAdImpl,
 * attaches the paid-event and full-screen callbacks, then reports success. On failure it reports
 * the SDK error code instead.
 */
package ads.admanager;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.jalvator.ads.admanager.log.AdLog;

import org.jetbrains.annotations.NotNull;

import ads.ExoBundleFactory;
import app.notice.NoticeListenerAdapter;

public final class AppOpenLoadCallback extends AppOpenAd.AppOpenAdLoadCallback {

    public final AppOpenAdImpl impl;

    public final String adId;

    public AppOpenLoadCallback(AppOpenAdImpl impl, String adId) {
        this.impl = impl;
        this.adId = adId;
    }

    @Override
    public void onAdFailedToLoad(@NonNull @NotNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdLog.d("third", "[A4G] [开屏] 加载失败，adId：" + adId + " code：" + loadAdError.getCode() + " message：" + loadAdError.toString());
        int code = loadAdError.getCode();
        String msg = "AdMob no msg,  onAdFailedToLoad errorMsg = " + loadAdError.toString();
        // Uses -1001 as the first code, the same value the banner path uses for load failures.
        this.impl.onLoadFailed(-1001, code, msg);
    }

    @Override
    public void onAdLoaded(@NonNull Object result) {
        AppOpenAd appOpenAd = (AppOpenAd) result;
        super.onAdLoaded(appOpenAd);
        appOpenAd.setImmersiveMode(true);
        ExoBundleFactory.logAppend(new StringBuilder().append("[A4G] [开屏] 加载成功，adId："), adId, "third");
        // The ad must be stored before the next steps, because they attach the callbacks through
        // impl.appOpenAd.
        this.impl.appOpenAd = appOpenAd;
        appOpenAd.setOnPaidEventListener(new NoticeListenerAdapter(this, 7));
        this.impl.appOpenAd.setFullScreenContentCallback(new AppOpenFullScreenCallback(this));
        // Success is reported last, so a show triggered by it finds the ad with both callbacks
        // already attached.
        this.impl.onLoadSuccess();
    }
}
