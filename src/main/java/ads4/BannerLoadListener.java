/*
 * Receives the result of a banner load started by BannerAdImpl. On success it reports a bid price
 * of at least 1e-10 to the owner, and when ad info was supplied it attaches a USD BidResult to
 * that info. It then stores the ad on the owner and calls i. On failure it logs the error and
 * reports code -1001 with the SDK code and message to the owner's h.
 */
package ads4;

import androidx.annotation.NonNull;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;

import ads.ExoBundleFactory;
import app.bid.BidResult;
import app.payload.BidPayload;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.BannerAd;

public final class BannerLoadListener implements AdLoadListener {
  public final BannerAdImpl owner;
  public final String adId;
  public final OptAdInfoInner optAdInfo;

  public BannerLoadListener(BannerAdImpl owner, String adId, OptAdInfoInner optAdInfo) {
    this.owner = owner;
    this.adId = adId;
    this.optAdInfo = optAdInfo;
  }

  @Override
  public final void onAdLoaded(@NonNull Ad ad) {
    BannerAd loadedAd = (BannerAd) ad;
    final String placementId = adId;
    ExoBundleFactory.logAppend(
        new StringBuilder("[Bigo] [Banner] 加载成功，adId："), placementId, "third");
    BannerAdImpl impl = owner;
    // A missing bid or a near-zero price skips only the bid reporting; the ad is still stored and
    // i is still called. Example: 0.0 is skipped, while 0.35 calls a(0.35).
    if (loadedAd != null && loadedAd.getBid() != null) {
      double price = loadedAd.getBid().getPrice();
      // Prices that are effectively zero are not reported as bids
      if (!(price < 1e-10)) {
        impl.a(price);
        OptAdInfoInner optAdInfo = this.optAdInfo;
        if (optAdInfo != null) {
          BidResult bidResult =
              new BidResult(
                  price,
                  "USD",
                  "",
                  new BidPayload(loadedAd, 3));
          // Marks the price as taken from the loaded ad itself.
          bidResult.priceFromAd = true;
          optAdInfo.setBidInfo(bidResult);
        }
      }
    }
    // Stored after the bid data, so once the owner sees the ad its price has already been
    // recorded.
    impl.bannerAd = loadedAd;
    impl.i();
  }

  @Override
  public final void onError(@NonNull AdError error) {
    AdLog.d(
        "third",
        new StringBuilder("[Bigo] [Banner] 加载失败，adId：")
            .append(adId)
            .append(" code：")
            .append(error.getCode())
            .append(" message：")
            .append(error.getMessage())
            .toString());
    owner.h(
        -1001,
        error.getCode(),
        error.getMessage());
  }
}
