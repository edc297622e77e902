/*
 * Loads and shows an interstitial through the sg.bigo.ads SDK. u builds a request for the slot id
 * and registers an anonymous load listener. On success that listener records any non-negligible
 * bid price, stores the ad in interstitialAd and calls i; on failure it reports -1001. x attaches
 * an interaction listener that forwards click, close, error (-4002) and impression events to the
 * base class, then posts the show to TaskExecutor. s closes a still-open activity from the SDK's
 * package, and r destroys and clears the held ad.
 */
package ads4;

import android.app.Activity;

import androidx.activity.j_2;
import androidx.annotation.NonNull;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;

import java.util.Map;

import ads.ExoBundleFactory;
import app.activity.ActivityHelper;
import app.bid.BidResult;
import app.bridge.BridgeAdapter;
import app.payload.BidPayload;
import app.lifecycle.TopActivityTracker;
import executor.TaskExecutor;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdLoadListener;
import sg.bigo.ads.api.InterstitialAd;
import sg.bigo.ads.api.InterstitialAdLoader;
import sg.bigo.ads.api.InterstitialAdRequest;

public final class InterstitialAdImpl extends com.jalvator.ads.optActualAd.impl.e_2<InterstitialAd> {
  /**
   * Null until a load succeeds and again after r; x returns false while it is null.
   */
  public InterstitialAd interstitialAd;
  public final String TAG = InterstitialAdImpl.class.getSimpleName();
  /**
   * Slot id of the last load, used only in log lines and error messages.
   */
  public String adId = "";

  public InterstitialAdImpl(AdLoadParams loadParams) {
    super(loadParams);
  }

  @Override
  public final void r() {
    InterstitialAd interstitialAd = this.interstitialAd;
    // Clearing the field after destroy means x returns false afterwards instead of reusing a
    // destroyed ad.
    if (interstitialAd != null) {
      interstitialAd.destroy();
      this.interstitialAd = null;
    }
  }

  @Override
  public final boolean s() {
    // Only a top activity whose package starts with sg.bigo.ads. qualifies, so an app screen on
    // top is left alone. An activity that is already finishing is skipped as well, and false is
    // returned.
    Activity activity = TopActivityTracker.Holder.INSTANCE.getTopActivity();
    if (activity != null
        && ActivityHelper.isFromPackage(activity, "sg.bigo.ads.")
        && !activity.isFinishing()) {
      // f is the same call that onAdClosed makes, so the base class is told of a close whether the
      // user or this method closes the ad.
      activity.finish();
      f();
      return true;
    }
    return false;
  }

  @Override
  public final void u(String adId, Map<String, Object> extras) {
    this.adId = adId;
    final String tag = adId;
    AdLog.d("third", "[Bigo] [插页] 开始加载，adId：" + tag);
    OptAdInfoInner optAdInfo = null;
    // Null extras, a missing key or a value of another type all leave the ad info null. The cast
    // failure is caught so the load still starts.
    if (extras != null) {
      try {
        optAdInfo = (OptAdInfoInner) extras.get("arg_ad_data_info");
      } catch (Exception e) {
        optAdInfo = null;
      }
    }
    // This effectively final copy lets the anonymous listener capture the ad info.
    OptAdInfoInner adInfoFinal = optAdInfo;
    InterstitialAdRequest request =
        new InterstitialAdRequest.Builder().withSlotId(tag).build();
    AdLoadListener listener =
        new AdLoadListener() {
          @Override
          public final void onAdLoaded(@NonNull Ad ad) {
            InterstitialAd loadedAd = (InterstitialAd) ad;
            ExoBundleFactory.logAppend(
                new StringBuilder("[Bigo] [插页] 加载成功，adId："), tag, "third");
            InterstitialAdImpl impl = InterstitialAdImpl.this;
            // A missing bid or a price below 1e-10 skips both a and the BidResult, but the ad is
            // still stored and i still called. Example: 0.0 is skipped and 1.2 is reported.
            if (loadedAd != null && loadedAd.getBid() != null) {
              double price = loadedAd.getBid().getPrice();
              // Prices that are effectively zero are not reported as bids
              if (!(price < 1e-10)) {
                impl.a(price);
                OptAdInfoInner optAdInfo2 = adInfoFinal;
                if (optAdInfo2 != null) {
                  BidResult bidResult =
                      new BidResult(
                          price,
                          "USD",
                          "",
                          new BidPayload(loadedAd, 3));
                  bidResult.priceFromAd = true;
                  optAdInfo2.setBidInfo(bidResult);
                }
              }
            }
            // Stored after the bid data, and then i signals that the load finished.
            impl.interstitialAd = loadedAd;
            impl.i();
          }

          @Override
          public final void onError(@NonNull AdError error) {
            final String tag2 = tag;
            int code = error.getCode();
            AdLog.d(
                "third",
                new StringBuilder("[Bigo] [插页] 加载失败，adId：")
                    .append(tag2)
                    .append(" code：")
                    .append(error.getCode())
                    .append(" message：")
                    .append(error.getMessage())
                    .toString());
            // h here is the outer instance's method, called with -1001 plus the SDK code and
            // message.
            h(
                -1001,
                code,
                error.getMessage());
          }
        };
    InterstitialAdLoader loader =
        new InterstitialAdLoader.Builder().withAdLoadListener(listener).build();
    loader.loadAd(request);
  }

  /**
   * The empty body means no load starts through this entry point.
   */
  @Override
  public final void v(String str, BidResult bidResult) {}

  @Override
  public final boolean x(Activity activity) {
    ExoBundleFactory.logAppend(
        new StringBuilder("[Bigo] [插页] 开始调用show，adId："), this.adId, "third");
    // Nothing can be shown until a load has stored an ad. The activity argument is neither checked
    // nor used.
    if (this.interstitialAd == null) {
      return false;
    }
    this.interstitialAd.setAdInteractionListener(
        new AdInteractionListener() {
          @Override
          public final void onAdClicked() {
            InterstitialAdImpl impl = InterstitialAdImpl.this;
            AdLog.d("third", "[Bigo] [插页] 点击，adId：" + impl.adId);
            InterstitialAdImpl.this.d();
          }

          @Override
          public final void onAdClosed() {
            InterstitialAdImpl impl = InterstitialAdImpl.this;
            AdLog.d("third", "[Bigo] [插页] 关闭，adId：" + impl.adId);
            InterstitialAdImpl.this.f();
          }

          @Override
          public final void onAdError(@NonNull AdError error) {
            // The message passed to l is prefixed with this class's simple name.
            final String TAG = InterstitialAdImpl.this.TAG;
            final String tag = adId;
            int code = error.getCode();
            StringBuilder builder = new StringBuilder("[Bigo] [开屏] show失败，adId：");
            BridgeAdapter.appendAll(
                builder,
                tag,
                " code：",
                code,
                " message：");
            AdLog.d("third", builder.append(error.getMessage()).toString());
            l(-4002, code, TAG + " | " + error.getMessage());
          }

          @Override
          public final void onAdImpression() {
            InterstitialAdImpl impl = InterstitialAdImpl.this;
            AdLog.d("third", "[Bigo] [插页] show成功，adId：" + impl.adId);
            InterstitialAdImpl.this.m();
            InterstitialAdImpl.this.p();
          }

          @Override
          public final void onAdOpened() {}
        });
    // The runnable built from this instance and 9 performs the show on TaskExecutor, so true means
    // queued; onAdImpression reports the real display.
    if (interstitialAd != null) {
      final String tag2 = adId;
      AdLog.d("third", "[Bigo] [插页] 开始show，adId：" + tag2);
      j_2 showRunnable = new j_2(this, 9);
      TaskExecutor.getInstance().post(showRunnable);
      return true;
    }
    return false;
  }
}
