/*
 * Receives the load results for PangleNativeAd.loadWithBid and writes them straight into the
 * owner's nativeAd before notifying the owner. Errors are logged and reported through
 * notifyLoadFailed with -1001, followed by the SDK code and message. A success callback carrying a
 * null ad is reported as a failure with code -1, so the owner gets notifyLoaded only when nativeAd
 * is set. Unlike the inline listener in PangleNativeAd.load, it reads no price.
 */
package ads.pangle;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAd;
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdLoadListener;
import com.jalvator.ads.admanager.log.AdLog;

import logging.LogHelper;

import text.StringAppends;

public final class PangleNativeLoadListener implements PAGNativeAdLoadListener {

    public final String adId;
    public final PangleNativeAd owner;

    public PangleNativeLoadListener(PangleNativeAd owner, String adId) {
        this.owner = owner;
        this.adId = adId;
    }

    @Override
    public void onError(int i, String s) {
        StringBuilder builder = new StringBuilder("[Pangle] [原生] 加载失败，adId：");
        StringAppends.append(builder, adId, " code：", i, " message：");
        LogHelper.appendAndLog(builder, s, "third");
        owner.notifyLoadFailed(-1001, i, s);
    }

    @Override
    public void onAdLoaded(Object o) {
        // Assigned before the check, so a null result also clears the owner's previous ad.
        owner.nativeAd = (PAGNativeAd) o;
        if (owner.nativeAd == null) {
            owner.notifyLoadFailed(-1001, -1, "feedAdListener loaded success .but ad no fill ");
            androidx.fragment.app.l_2.g(new StringBuilder("[Pangle] [原生] 加载失败，adId："),
                    adId, " code：-1001 message：feedAdListener loaded success .but ad no fill ", "third");
        } else {
            AdLog.d("third", "[Pangle] [原生] 加载成功，adId：" + adId);
            owner.notifyLoaded();
        }
    }
}
