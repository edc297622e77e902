package ads.tradplus;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.maticoo.sdk.videocache.ProxyCacheException;
import com.maticoo.sdk.videocache.preload.PreloadTaskRunnable;
import com.jalvator.ads.admanager.log.AdLog;
import com.tradplus.ads.base.bean.TPAdInfo;

import ads.admanager.NativeAdListener2;
import ads.admanager.NativeAdWrapper;
import app.visibility.AppContextHolder;

/**
 * Runs one of several deferred actions chosen by kind, as AdDispatchRunnable does. Kinds 0 to 4
 * have cases; any other value starts a native ad load.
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

            case 1: {
                androidx.constraintlayout.motion.widget.c_2 c_2 = (androidx.constraintlayout.motion.widget.c_2) this.target;
                View[] array = (View[]) this.payload;

                // A tag key of -1 skips its loop. Otherwise each view is stamped with
                // System.nanoTime() under p, then has its q tag cleared.
                if (c_2.p != -1) {
                    for (View view : array) {
                        view.setTag(c_2.p, System.nanoTime());
                    }
                }
                if (c_2.q != -1) {
                    for (View view : array) {
                        view.setTag(c_2.q, null);
                    }
                }
                return;
            }

            case 2: {
                PreloadTaskRunnable.a((PreloadTaskRunnable) this.target, (ProxyCacheException) this.payload);
                return;
            }

            case 3: {
                com.maticoo.sdk.video.exo.video.w_2 exo = (com.maticoo.sdk.video.exo.video.w_2) this.target;
                String y = (String) this.payload;
                exo.b(y);
                return;

            }
            case 4: {
                com.maticoo.sdk.video.exo.audio.w_2 exo = (com.maticoo.sdk.video.exo.audio.w_2) this.target;
                String y = (String) this.payload;
                exo.b(y);
                return;

            }

            default: {
                NativeAdWrapper wrapper = (NativeAdWrapper) this.target;
                String adId = (String) this.payload;

                Context context = AppContextHolder.instance().context();

                // Both the native-ad handler and the AdListener get the wrapper and adId. Loading
                // starts only at loadAd, after the log line.
                AdLoader loader = new AdLoader.Builder(context, adId)
                        .forNativeAd(new com.google.android.exoplayer2.analytics.n_2(3, wrapper, adId))
                        .withAdListener(new NativeAdListener2(wrapper, adId))
                        .build();

                AdLog.d("third", "[A4G] [原生] 开始加载，adId：" + adId);
                loader.loadAd(new AdManagerAdRequest.Builder().build());
                return;

            }
        }
    }
}
