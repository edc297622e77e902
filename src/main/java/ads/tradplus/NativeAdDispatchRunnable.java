package ads.tradplus;

import android.content.Context;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.jalvator.ads.admanager.log.AdLog;
import com.tradplus.ads.base.bean.TPAdInfo;

import ads.admanager.AdmobNativeListener;
import ads.admanager.NativeAdWrapper;
import app.visibility.AppContextHolder;

/**
 * Runs one of several deferred actions chosen by kind, as AdDispatchRunnable does. Kind 0 has a
 * case; any other value starts a native ad load.
 * Left out, as nothing builds them: kinds 1 to 4, library internals copied into this class
 * (ConstraintLayout's scrambled motion helper `c_2`, the Maticoo SDK's video-cache preload task and
 * its player's scrambled `w_2`s), reached through members the served libraries lack.
 */
public final class NativeAdDispatchRunnable implements Runnable {

    public final int kind;
    public final Object target, payload;

    public NativeAdDispatchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                // Kind 0 is posted by TradplusInterstitialListener.onAdLoaded; adInfo must be
                // non-null.
                TradplusInterstitialListener listener = (TradplusInterstitialListener) this.target;
                TPAdInfo adInfo = (TPAdInfo) this.payload;
                listener.owner.onRealPlatformIdResolved(ActivityFollowedMediaBinding.toPlatformId(adInfo.adNetworkId));
                return;
            }

            default: {
                NativeAdWrapper wrapper = (NativeAdWrapper) this.target;
                String adId = (String) this.payload;

                Context context = AppContextHolder.instance().context();

                // Both the native-ad handler and the AdListener get the wrapper and adId. Loading
                // starts only at loadAd, after the log line.
                AdLoader loader = new AdLoader.Builder(context, adId)
                        .forNativeAd(new com.google.android.exoplayer2.analytics.NativeAdLoadedHandler(3, wrapper, adId))
                        .withAdListener(new AdmobNativeListener(wrapper, adId))
                        .build();

                AdLog.d("third", "[A4G] [原生] 开始加载，adId：" + adId);
                loader.loadAd(new AdManagerAdRequest.Builder().build());
                return;

            }
        }
    }
}
