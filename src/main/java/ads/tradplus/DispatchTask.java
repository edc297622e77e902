/*
 * Packs one of several small deferred actions into a Runnable. The constructor stores an action
 * code, a target and an argument, and run() switches on the code to cast both objects and make a
 * single call. Each code must be paired with the matching target and argument types, because a
 * mismatch fails with ClassCastException only when the task runs, not when it is built.
 */
package ads.tradplus;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.video.VideoRendererEventListener;
import com.jalvator.ads.admanager.log.AdLog;
import com.tradplus.ads.open.banner.TPBanner;
import com.vungle.ads.internal.util.ImageLoader;

import kotlin.jvm.functions.Function2;

import app.analytics.ReportManager;
import app.platform.CoreUtils;

public final class DispatchTask implements Runnable {

    public final int action;
    public final Object target;
    public final Object argument;

    public DispatchTask(int i10, Object obj, Object obj2) {
        this.action = i10;
        this.target = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        switch (this.action) {
            // Case 0 shows a loaded Tradplus banner inside the ViewGroup passed as the argument.
            case 0: {
                StringBuilder sb = new StringBuilder("[Tradplus] [Banner] 开始show，adId：");
                TradplusBannerPlatform bannerPlatform = (TradplusBannerPlatform) this.target;
                sb.append(bannerPlatform.adId);
                AdLog.d("third", sb.toString());
                // A view can have only one parent, so the banner is detached from any earlier
                // container first; otherwise addView below throws IllegalStateException.
                if (bannerPlatform.bannerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) bannerPlatform.bannerView.getParent()).removeView(bannerPlatform.bannerView);
                }
                bannerPlatform.bannerView.showAd();
                TPBanner bannerView = bannerPlatform.bannerView;
                // Width -1 is MATCH_PARENT, and the height is adHeight passed through
                // CoreUtils.dpToPx.
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, CoreUtils.dpToPx(bannerPlatform.adHeight));
                ((ViewGroup) this.argument).addView(bannerView, layoutParams);
                return;
            }
            case 1:
                ((AudioRendererEventListener.EventDispatcher) this.target).audioSinkError((Exception) this.argument);
                return;
            case 2:
                ImageLoader.b((String) this.target, (Function2) this.argument);
                return;
            case 3:
                ((com.maticoo.sdk.video.exo.video.w_2) this.target).c((com.maticoo.sdk.video.exo.decoder.f_2) this.argument);
                return;
            case 4: {
                ReportManager reportManager = (ReportManager) this.target;
                reportManager.retryCount = 0;
                // The retry counter is reset first, and a send starts only when no retry future is
                // pending and no send is in flight, so an immediate report is never stacked on one
                // already under way.
                if (reportManager.retryFuture == null && !reportManager.sending.get()) {
                    reportManager.reportIfFull((Context) this.argument, -3);
                }
                return;
            }
            default: {
                // Any action other than 0 to 4 is treated as a video event dispatcher with a
                // decoder name.
                ((VideoRendererEventListener.EventDispatcher) this.target).decoderReleased((String) this.argument);
                return;
            }
        }
    }
}
