/*
 * Loads and shows a splash ad through the sg.bigo.ads SDK, in the same shape as the interstitial
 * adapter. u builds a request with the slot id, the app name from AppContextHolder and the app
 * logo when one is set, then hands the outcome to a SplashLoadListener that stores the ad in the
 * ad field. x needs both an activity and a loaded ad. It attaches an interaction listener that
 * forwards click, close, error and impression to the base class and only logs finish and skip,
 * then posts the show to TaskExecutor.
 */
package ads4;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;

import java.util.HashMap;

import ads.ExoBundleFactory;
import app.activity.ActivityHelper;
import app.bid.BidResult;
import app.bridge.BridgeAdapter;
import app.visibility.AppContextHolder;
import app.lifecycle.TopActivityTracker;
import executor.TaskExecutor;

import sg.bigo.ads.api.AdError;
import sg.bigo.ads.api.SplashAd;
import sg.bigo.ads.api.SplashAdInteractionListener;
import sg.bigo.ads.api.SplashAdLoader;
import sg.bigo.ads.api.SplashAdRequest;

public final class SplashAdImpl extends com.jalvator.ads.optActualAd.impl.b_2<SplashAd> {
  public static final int AD_TYPE = 0;
  /**
   * Set by SplashLoadListener on success and cleared by r after destroy; while it is null, x
   * returns false.
   */
  public SplashAd ad;
  public String adId;

  public SplashAdImpl(AdLoadParams loadParams) {
    super(loadParams);
  }

  @Override
  public final void r() {
    SplashAd splashAd = this.ad;
    if (splashAd != null) {
      splashAd.destroy();
      this.ad = null;
    }
  }

  @Override
  public final boolean s() {
    // Only a non-finishing activity from the sg.bigo.ads. package is finished; f then reports the
    // close and true is returned.
    Activity activity = TopActivityTracker.Holder.INSTANCE.getTopActivity();
    if (activity != null
        && ActivityHelper.isFromPackage(activity, "sg.bigo.ads.")
        && !activity.isFinishing()) {
      activity.finish();
      f();
      return true;
    }
    return false;
  }

  @Override
  public final void u(String adId, HashMap extras) {
    this.adId = adId;
    final String tag = adId;
    AdLog.d("third", "[Bigo] [开屏] 开始加载，adId：" + tag);
    OptAdInfoInner optAdInfo = null;
    if (extras != null) {
      try {
        optAdInfo = (OptAdInfoInner) extras.get("arg_ad_data_info");
      } catch (Exception e) {
        optAdInfo = null;
      }
    }
    // A negative appLogo means there is no logo. Example: -1 builds a request with only the slot
    // id and app name, while 0 or above adds withAppLogo(appLogo).
    int appLogo = AppContextHolder.getInstance().appLogo;
    String appName = AppContextHolder.getInstance().appName;
    SplashAdRequest splashAdRequest =
        appLogo > -1
            ? new SplashAdRequest.Builder()
                .withSlotId(tag)
                .withAppLogo(appLogo)
                .withAppName(appName)
                .build()
            : new SplashAdRequest.Builder().withSlotId(tag).withAppName(appName).build();
    // The result arrives asynchronously through this listener, which holds this instance, the slot
    // id and the ad info.
    SplashLoadListener listener =
        new SplashLoadListener(this, tag, optAdInfo);
    SplashAdLoader loader = new SplashAdLoader.Builder().withAdLoadListener(listener).build();
    loader.loadAd(splashAdRequest);
  }

  @Override
  public final void v(String str, BidResult bidResult) {}

  @Override
  public final boolean x(Activity activity) {
    ExoBundleFactory.logAppend(new StringBuilder("[Bigo] [开屏] 开始调用show，adId："), this.adId, "third");
    // A null activity returns false before the listener is attached, even though the posted show
    // does not receive the activity.
    if (activity == null) {
      return false;
    }
    final SplashAd ad = this.ad;
    if (ad == null) {
      return false;
    }
    ad.setAdInteractionListener(
        new SplashAdInteractionListener() {
          @Override
          public final void onAdClicked() {
            final String tag = adId;
            AdLog.d("third", "[Bigo] [开屏] 点击，adId：" + tag);
            d();
          }

          @Override
          public final void onAdClosed() {
            SplashAdImpl impl = SplashAdImpl.this;
            final String tag = impl.adId;
            AdLog.d("third", "[Bigo] [开屏] 关闭，adId：" + tag);
            f();
          }

          @Override
          public final void onAdError(@NonNull AdError error) {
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
            // The message prefix here is the literal b, not a class name.
            l(-4002, code, "b | " + error.getMessage());
          }

          // Finish and skip are only logged. Within this class, f is called from onAdClosed and s
          // alone.
          @Override
          public final void onAdFinished() {
            ExoBundleFactory.logAppend(
                new StringBuilder("[Bigo] [开屏] Finish，adId："), adId, "third");
          }

          @Override
          public final void onAdImpression() {
            final String tag = adId;
            AdLog.d("third", "[Bigo] [开屏] show成功，adId：" + tag);
            m();
            p();
          }

          @Override
          public final void onAdOpened() {}

          @Override
          public final void onAdSkipped() {
            ExoBundleFactory.logAppend(
                new StringBuilder("[Bigo] [开屏] Skip，adId："), adId, "third");
          }
        });
    SplashAd splashAd = this.ad;
    // The field is re-read here. The show runs later on TaskExecutor, so true means queued.
    if (splashAd != null) {
      final String tag = adId;
      AdLog.d("third", "[Bigo] [开屏] 开始show，adId：" + tag);
      androidx.activity.d_2 showRunnable = new androidx.activity.d_2(this, 7);
      TaskExecutor.getInstance().post(showRunnable);
      return true;
    }
    return false;
  }
}
