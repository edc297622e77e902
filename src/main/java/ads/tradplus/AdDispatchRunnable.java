package ads.tradplus;


import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.admanager.log.ThrowableLogHelper;
import com.tradplus.ads.base.bean.TPAdInfo;



import ads.admanager.InterstitialAdWrapper;
import ads.admanager.InterstitialLoadCallback;
import app.visibility.AppContextHolder;

/**
 * Runs one of several deferred actions chosen by kind. run() casts target and payload to the types
 * that kind expects, so pairing a kind with other objects throws ClassCastException.
 * Left out, as nothing builds them: kinds 1 to 9, ad-network and library internals copied into
 * this class (Amazon's async util, ExoPlayer's ad media source and video events, Firebase remote
 * config's update registration, Vungle's platform and image loader, the Maticoo player's scrambled
 * `o0`/`w_2`), reached through members and types the served libraries lack. Also left out, as
 * nothing builds them and their bodies reach members that exist nowhere here: kind 10 (another
 * version's ProductFragment `ProductInitAction`) and the default (a post row's image grid through
 * NewsItemViewHolder's private binding and `CoverImageView.setImagesDefault`).
 */
public final class AdDispatchRunnable implements Runnable {

    public final int kind;
    public final Object target, payload;

    public AdDispatchRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Kinds 0 and 11 have their own case (see above for the kinds left out).
        switch (this.kind) {
            case 0: {
                // Kind 0 is posted by TradplusBannerListener.onAdLoaded. It passes the id mapped
                // from the serving network to the owning banner platform.
                TradplusBannerListener listener = (TradplusBannerListener) this.target;
                // adInfo must be non-null here, since reading adNetworkId on null throws.
                TPAdInfo adInfo = (TPAdInfo) this.payload;
                listener.owner.onRealPlatformIdResolved(ActivityFollowedMediaBinding.toPlatformId(adInfo.adNetworkId));
                return;
            }
            case 11: {
                InterstitialAdWrapper adWrapper = (InterstitialAdWrapper) this.target;
                String adId = (String) this.payload;
                // The load is wrapped so that an exception thrown while starting it is reported to
                // the wrapper as load failure -2006 instead of escaping run().
                try {
                    AdLog.d("third", "[A4G] [插页] 开始加载，adId：" + adId);
                    AdManagerInterstitialAd.load(AppContextHolder.instance().context(), adId,
                            new AdManagerAdRequest.Builder().build(), new InterstitialLoadCallback(adWrapper, adId));
                } catch (Exception e) {
                    StringBuilder builder = new StringBuilder("[A4G] [插页] 加载失败，adId：");
                    builder.append(adId);
                    builder.append(" code：-2006 message：");
                    builder.append(ThrowableLogHelper.exception(e));
                    AdLog.d("third", builder.toString());
                    // The sub-code is 0 because the failure came from an exception, not from an
                    // SDK error code.
                    adWrapper.notifyLoadFailed(-2006, 0,
                            "load interstitial exception, platformId = 4error : " + ThrowableLogHelper.exception(e));
                }
                return;

            }

        }
    }
}
