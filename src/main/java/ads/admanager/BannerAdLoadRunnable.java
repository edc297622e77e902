/*
 * Builds one banner for a BannerAdImpl and starts loading it. It resets the owner's shown flag,
 * creates a new view from the application context, picks a size from the size type, wires both
 * listeners, then requests an ad. A thrown error is reported as a load failure instead of escaping
 * run.
 */
package ads.admanager;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.admanager.log.ThrowableLogHelper;

import app.visibility.AppContextHolder;

public final class BannerAdLoadRunnable implements Runnable {

    public final BannerAdImpl owner;

    public final int adSizeType;

    public final String adId;

    public BannerAdLoadRunnable(BannerAdImpl owner, int adSizeType, String adId) {
        this.owner = owner;
        this.adSizeType = adSizeType;
        this.adId = adId;
    }

    @Override
    public void run() {
        BannerAdImpl self = owner;
        self.shown = false;

        Context context = AppContextHolder.getInstance().getContext();
        AdManagerAdView adView = new AdManagerAdView(context);
        // Stored on the owner before loading so release can destroy it even if the load never
        // finishes.
        self.adView = adView;

        AdSize size;
        // Also copies the size type to the owner, and show reads it there to size the container.
        if ((self.adSizeType = adSizeType) == 1002) {
            size = AdSize.MEDIUM_RECTANGLE;
        } else {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            if (wm == null) {
                // Without a window manager, the resources' display metrics supply the width
                // instead.
                metrics = context.getResources().getDisplayMetrics();
            } else {
                wm.getDefaultDisplay().getMetrics(metrics);
            }
            // Width in dp, truncated. For example, 1080 px at density 2.625 gives 411.
            int widthDp = (int) (metrics.widthPixels / metrics.density);
            size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(context, widthDp);
        }

        adView.setAdSize(size);
        String id = adId;
        adView.setAdUnitId(id);
        adView.setAdListener(new AdmobBannerListener(self, id));
        adView.setOnPaidEventListener(new com.google.android.exoplayer2.analytics.BannerPaidEventListener(self, adView));

        try {
            AdLog.d("third", "[A4G] [Banner] 开始加载，adId：" + id);
            adView.loadAd(new AdManagerAdRequest.Builder().build());
        } catch (Throwable t1) {
            try {
                String msg = ThrowableLogHelper.exception(t1);
                AdLog.d("third", "[A4G] [Banner] 加载失败，adId：" + id + " code：-2006 message：" + msg);
                // Reports -2006 with 0 as the second code, because a thrown exception carries no
                // SDK error code.
                self.onLoadFailed(-2006, 0, "load banner exception, platformId = 4" + "error : " + ThrowableLogHelper.exception(t1));
            } catch (Throwable ignored) {

            }
        }
    }
}
