/*
 * Forwards the start of a Tradplus video load to the owning VideoAd's load parameters, calling
 * onLoadStarted only when loadParams is set.
 */
package ads.tradplus;

import com.jalvator.ads.optActualAd.impl.AdLoadParams;

import listener.TradplusLoadListener;

public final class VideoLoadListener extends TradplusLoadListener {
    public final VideoAd owner;

    public VideoLoadListener(VideoAd videoAd, String str) {
        super("视频", str);
        this.owner = videoAd;
    }

    @Override // listener.TradplusLoadListener
    public final void onAdStartLoad(String str) {
        VideoAd videoAd = this.owner;
        AdLoadParams adLoadParams = videoAd.loadParams;
        if (adLoadParams != null) {
            adLoadParams.onLoadStarted();
        }
    }
}
