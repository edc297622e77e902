/*
 * Wraps one ATBannerView banner behind the base ad class. t builds the view at screen width,
 * attaches BannerSourceStatusListener and ToponBannerListener (both get this object), and starts
 * the load. The listeners then write networkFirm back here and read bannerView, lastEcpm and
 * timeoutTask. The ToponPlatform registered as platform 26 keeps a set of loaded ad ids;
 * clearLoadedAdId removes this adId before a load with no ready ad and in v and w, so the
 * duplicate check in onBannerLoaded lets the next load through.
 */
package ads.topon;

import com.jalvator.ads.optActualAd.impl.ActualAdPlatform;

import app.visibility.AppContextHolder;
import app.bid.BidResult;
import app.ui.callback.DispatchTask;
import app.config.PlatformConfigHolder;
import executor.TaskExecutor;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.banner.api.ATBannerView;
import com.jalvator.ads.adapter.topon.ToponPlatform;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.c_2;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;

import java.util.HashMap;
import java.util.concurrent.RunnableScheduledFuture;

public final class ToponBannerAd extends c_2<ATBannerView> {
    /**
     * Platform id mapped by AdNetworkUtils.toPlatformId, written by the listener on load. Any
     * value above -1 picks the id-taking report calls. The field starts at 0, so that branch is
     * also taken before any load has set it.
     */
    public int networkFirm;
    /**
     * Second eCPM fallback in onBannerLoaded, used when the reflected value is not positive.
     */
    public double lastEcpm;
    /**
     * Screen width divided by the ratio chosen in t. For a 1080 px screen: 1080 / 6.4 = 168.75,
     * truncated to 168; with type 1002, 1080 / 1.2 = 900.
     */
    public int adaptiveHeight;
    public String adId;
    /**
     * Cancelled by the listener when the loaded ad maps to platform id 4.
     */
    public RunnableScheduledFuture<?> timeoutTask;
    public ATBannerView bannerView;

    public ToponBannerAd(AdLoadParams loadParams) {
        super(loadParams);
    }

    @Override
    public final void r() {
        // The view is destroyed before the reference is dropped, so the SDK view does not outlive
        // this object.
        if (this.bannerView != null) {
            this.bannerView.destroy();
        }
        this.bannerView = null;
    }

    @Override
    public final boolean s() {
        ATBannerView aTBannerView = this.bannerView;
        // True means there is no ready banner: no view, no status, or a status that is not ready.
        return aTBannerView == null || aTBannerView.checkAdStatus() == null || !this.bannerView.checkAdStatus().isReady();
    }

    @Override
    public final void t(int bannerType, String adUnitId, HashMap extras) {
        float ratio;
        this.adId = adUnitId;
        Context mContext = AppContextHolder.getInstance().getContext();
        AdLog.d("third", "[Topon] [Banner] 开始加载，adId：" + adUnitId);
        // Banner type 1002 gets ratio 1.2; every other type gets 6.4.
        if (bannerType == 1002) {
            ratio = 1.2f;
        } else {
            ratio = 6.4f;
        }
        int widthPixels = mContext.getResources().getDisplayMetrics().widthPixels;
        this.adaptiveHeight = (int) (((float) widthPixels) / ratio);
        this.bannerView = new ATBannerView(mContext);
        this.bannerView.setPlacementId(adUnitId);
        // The width is fixed to the screen width in pixels, and -2 is WRAP_CONTENT, so the SDK
        // decides the height.
        this.bannerView.setLayoutParams(new FrameLayout.LayoutParams(widthPixels, -2));
        HashMap localExtra = new HashMap();
        localExtra.put("adaptive_type", 0);
        localExtra.put("adaptive_orientation", 0);
        localExtra.put("adaptive_width", Integer.valueOf(widthPixels));
        this.bannerView.setLocalExtra(localExtra);
        this.bannerView.setAdSourceStatusListener(new BannerSourceStatusListener(this, adUnitId));
        this.bannerView.setBannerAdListener(new ToponBannerListener(this, adUnitId));
        // With no cached ready ad, this id is taken out of the platform's loaded set, so the
        // hasLoadedAdId check in onBannerLoaded does not reject this new load with -2009.
        if (this.bannerView.checkAdStatus() == null || !this.bannerView.checkAdStatus().isReady()) {
            clearLoadedAdId();
        }
        this.bannerView.loadAd();
    }

    @Override
    public final void u(String adUnitId, int bannerType, BidResult bidResult, HashMap extras) {
    }

    @Override
    public final void v() {
        o();
        clearLoadedAdId();
    }

    @Override
    public final boolean w(ViewGroup viewGroup) {
        // The id is unregistered before showing, so a later load of the same unit is not counted
        // as a duplicate. The method returns true as soon as a view exists; the actual attach
        // happens later, in the DispatchTask of kind 12 posted with this ad and the target group.
        o();
        clearLoadedAdId();
        AdLog.d("third", "[Topon] [Banner] 开始调用show，adId：" + this.adId);
        if (this.bannerView != null) {
            AdLog.d("third", "[Topon] [Banner] 开始show，adId：" + this.adId);
            TaskExecutor.getInstance().post(new DispatchTask(12, this, viewGroup));
            return true;
        }
        return false;
    }

    public final void clearLoadedAdId() {
        // Only a ToponPlatform instance for id 26 has the id removed; anything else leaves the
        // registry alone.
        ActualAdPlatform platform = PlatformConfigHolder.getInstance().getPlatform(26);
        if (platform instanceof ToponPlatform) {
            ((ToponPlatform) platform).removeLoadedAdId(this.adId);
        }
    }
}
