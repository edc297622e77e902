/*
 * Loads and shows a banner through the sg.bigo.ads SDK. t builds a request for the slot id,
 * choosing the medium-rectangle size for banner type 1002 and the standard banner size otherwise,
 * and hands the outcome to a BannerLoadListener, which stores the loaded ad in bannerAd. w can
 * show only once that field is set: it attaches an interaction listener that forwards click,
 * close, error and impression events to the base class, then posts the real show to the
 * TaskExecutor. r destroys whatever ad is held.
 */
package ads4;

import androidx.annotation.NonNull;

import android.view.ViewGroup;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;

import java.util.HashMap;

import ads.ExoBundleFactory;
import app.bid.BidResult;
import app.bridge.BridgeAdapter;
import executor.TaskExecutor;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.AdInteractionListener;
import sg.bigo.ads.api.AdSize;
import sg.bigo.ads.api.BannerAd;
import sg.bigo.ads.api.BannerAdLoader;
import sg.bigo.ads.api.BannerAdRequest;

public final class BannerAdImpl extends com.jalvator.ads.optActualAd.impl.c_2<BannerAd> {
  /**
   * Set by BannerLoadListener when a load succeeds; while it is null, w returns false.
   */
  public BannerAd bannerAd;
  public final String TAG = BannerAdImpl.class.getSimpleName();
  /**
   * Slot id of the last load, used only in log lines; it is empty before t runs.
   */
  public String adId = "";
  public AdSize adSize;

  public BannerAdImpl(AdLoadParams loadParams) {
    super(loadParams);
  }

  /**
   * Does nothing when no ad has loaded. The field is not cleared after destroy.
   */
  @Override
  public final void r() {
    BannerAd bannerAd = this.bannerAd;
    if (bannerAd != null) {
      bannerAd.destroy();
    }
  }

  @Override
  public final void t(int bannerType, String adId, HashMap extras) {
    String tag = adId;
    this.adId = tag;
    AdLog.d("third", "[Bigo] [Banner] 开始加载，adId：" + tag);
    OptAdInfoInner optAdInfo = null;
    // Null extras or a missing key leave the ad info null. A value of another type makes the cast
    // throw, which is caught, so the load still starts but no BidResult is attached later.
    if (extras != null) {
      try {
        optAdInfo = (OptAdInfoInner) extras.get("arg_ad_data_info");
      } catch (Exception e) {
        optAdInfo = null;
      }
    }
    // Example: bannerType 1002 requests AdSize.MEDIUM_RECTANGLE; any other value, including 0,
    // falls back to AdSize.BANNER.
    if (bannerType == 1002) {
      this.adSize = AdSize.MEDIUM_RECTANGLE;
    } else {
      this.adSize = AdSize.BANNER;
    }
    BannerAdRequest bannerAdRequest =
        new BannerAdRequest.Builder().withSlotId(tag).withAdSizes(adSize).build();
    // The result arrives asynchronously through this listener, which holds this instance, the slot
    // id and the ad info; t itself returns nothing.
    BannerLoadListener listener = new BannerLoadListener(this, tag, optAdInfo);
    BannerAdLoader loader = new BannerAdLoader.Builder().withAdLoadListener(listener).build();
    loader.loadAd(bannerAdRequest);
  }

  /**
   * The empty body means this entry point starts no load.
   */
  @Override
  public final void u(String str, int bannerWidth, BidResult bidResult, HashMap extras) {}

  @Override
  public final boolean w(ViewGroup container) {
    ExoBundleFactory.logAppend(
        new StringBuilder("[Bigo] [Banner] 开始调用show，adId："), this.adId, "third");
    if (this.bannerAd == null) {
      return false;
    }
    this.bannerAd.setAdInteractionListener(
        new AdInteractionListener() {
          @Override
          public final void onAdClicked() {
            BannerAdImpl impl = BannerAdImpl.this;
            AdLog.d("third", "[Bigo] [Banner] 点击，adId：" + impl.adId);
            BannerAdImpl.this.d();
          }

          @Override
          public final void onAdClosed() {
            BannerAdImpl impl = BannerAdImpl.this;
            AdLog.d("third", "[Bigo] [Banner] 关闭，adId：" + impl.adId);
            BannerAdImpl.this.f();
          }

          @Override
          public final void onAdError(@NonNull AdError error) {
            // Show failures go to l with code -4002, the SDK error code, and a message prefixed
            // with this class's simple name.
            final String TAG = BannerAdImpl.this.TAG;
            final String tag = adId;
            int code = error.getCode();
            StringBuilder builder = new StringBuilder("[Bigo] [Banner] show失败，adId：");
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
            BannerAdImpl impl = BannerAdImpl.this;
            AdLog.d("third", "[Bigo] [Banner] show成功，adId：" + impl.adId);
            BannerAdImpl.this.m();
            BannerAdImpl.this.p();
          }

          @Override
          public final void onAdOpened() {}
        });
    BannerAd bannerAd = this.bannerAd;
    // This requires both a loaded ad and its view. If adView is null, false is returned and
    // nothing is posted, though the interaction listener stays attached.
    if (bannerAd != null && bannerAd.adView() != null) {
      final ViewGroup container2 = container;
      // The show runs later on TaskExecutor, so true means queued rather than on screen;
      // onAdImpression reports the actual display.
      TaskExecutor.getInstance().post(
          new com.amazon.aps.ads.util.adview.BannerShowTask(6, this, container2));
      return true;
    }
    return false;
  }
}
