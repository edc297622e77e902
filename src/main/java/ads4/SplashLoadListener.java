/*
 * Receives the result of a splash load started by SplashAdImpl. On success it reports a bid price
 * of at least 1e-10 to the owner. If ad info was passed in, it also attaches a USD BidResult that
 * wraps the ad in an AdEventHandler. It then stores the ad in the owner's ad field and calls i. On
 * failure it logs the slot id, code and message and reports -1001 to the owner's h.
 */
package ads4;

import androidx.annotation.NonNull;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;

import ads.ExoBundleFactory;
import app.bid.BidResult;
import app.bridge.BridgeAdapter;
import app.util.AdEventHandler;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.SplashAd;

public final class SplashLoadListener implements AdLoadListener {
  public final SplashAdImpl owner;
  public final String adId;
  public final OptAdInfoInner optAdInfo;

  public SplashLoadListener(SplashAdImpl owner, String adId, OptAdInfoInner optAdInfo) {
    this.owner = owner;
    this.adId = adId;
    this.optAdInfo = optAdInfo;
  }

  @Override
  public final void onAdLoaded(@NonNull Ad ad) {
    SplashAd loadedAd = (SplashAd) ad;
    final String placementId = adId;
    ExoBundleFactory.logAppend(new StringBuilder("[Bigo] [开屏] 加载成功，adId："), placementId, "third");
    SplashAdImpl impl = owner;
    // A missing bid or a near-zero price skips only the bid reporting; the ad is still stored.
    // Example: 0.0 is skipped, while 0.8 goes to a(0.8).
    if (loadedAd != null && loadedAd.getBid() != null) {
      double price = loadedAd.getBid().getPrice();
      // Prices that are effectively zero are not reported as bids
      if (!(price < 1e-10)) {
        impl.a(price);
        OptAdInfoInner optAdInfo = this.optAdInfo;
        if (optAdInfo != null) {
          // Unlike the banner and interstitial listeners, the payload here is an AdEventHandler
          // built with 5 instead of a BidPayload built with 3.
          BidResult bidResult =
              new BidResult(
                  price,
                  "USD",
                  "",
                  new AdEventHandler(loadedAd, 5));
          bidResult.priceFromAd = true;
          optAdInfo.setBidInfo(bidResult);
        }
      }
    }
    impl.ad = loadedAd;
    impl.i();
  }

  @Override
  public final void onError(@NonNull AdError error) {
    final String placementId = adId;
    int code = error.getCode();
    StringBuilder builder = new StringBuilder("[Bigo] [开屏] 加载失败，adId：");
    BridgeAdapter.appendAll(
        builder,
        placementId,
        " code：",
        code,
        " message：");
    AdLog.d("third", builder.append(error.getMessage()).toString());
    owner.h(-1001, code, error.getMessage());
  }
}
