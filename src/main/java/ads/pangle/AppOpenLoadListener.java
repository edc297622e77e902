/*
 * Receives the outcome of an app-open load made from an earlier bid's payload. On success it
 * stores the ad on the owning PangleAppOpenAd and calls notifyLoaded, without reading any price.
 * On error it calls notifyLoadFailed with -1001 and the SDK's error code and message.
 */
package ads.pangle;

import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAd;
import com.bytedance.sdk.openadsdk.api.open.PAGAppOpenAdLoadListener;
import com.jalvator.ads.admanager.log.AdLog;

public final class AppOpenLoadListener implements PAGAppOpenAdLoadListener {
    public final PangleAppOpenAd owner;
    public final String adId;

    public AppOpenLoadListener(PangleAppOpenAd owner, String adId) {
        this.owner = owner;
        this.adId = adId;
    }

    @Override
    public void onAdLoaded(PAGAppOpenAd ad) {
        AdLog.d("third", "[Pangle] [开屏] 加载成功，adId：" + this.adId);
        owner.appOpenAd = ad;
        owner.notifyLoaded();
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        AdLog.d("third", new StringBuilder("[Pangle] [开屏] 加载失败，adId：")
                .append(adId).append(" code：").append(errorCode).append(" message：")
                .append(errorMessage).toString());
        owner.notifyLoadFailed(-1001, errorCode, errorMessage);
    }
}
