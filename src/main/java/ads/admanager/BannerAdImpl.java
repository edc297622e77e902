/*
 * Wraps one banner view. load resets state and hands creation to BannerAdLoadRunnable on the task
 * executor, which fills adView and adSizeType, and show places the view in a container. The shown
 * and pendingImpression flags let AdmobBannerListener and show report one show success, whichever
 * of the impression or the show call comes first.
 */
package ads.admanager;

import android.view.ViewGroup;

import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.admanager.AdManagerAdView;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;

import java.util.HashMap;

import ads.ExoBundleFactory;
import app.bid.BidResult;
import app.platform.CoreUtils;
import executor.TaskExecutor;

public final class BannerAdImpl extends com.jalvator.ads.optActualAd.impl.BannerAd2<AdManagerAdView> {

    /**
     * Written by the load runnable. The value 1002 selects the medium-rectangle size, both there
     * and in show.
     */
    public int adSizeType;

    public AdManagerAdView adView;

    public String adId;

    public boolean shown;

    public boolean pendingImpression;

    public BannerAdImpl(AdLoadParams params) {
        super(params);
    }

    @Override
    public void release() {
        // Destroys the view and clears shown and the pending impression, so the next load starts from a clean state.
        BaseAdView view = adView;
        if (view != null) {
            view.destroy();
            adView = null;
            shown = false;
            pendingImpression = false;
        }
    }

    @Override
    public void load(int sizeType, String adId, HashMap hashMap) {
        this.adId = adId;
        // Clears any impression left from an earlier load so it cannot count for this one.
        pendingImpression = false;
        TaskExecutor.getInstance().execute(new BannerAdLoadRunnable(this, sizeType, adId));
    }

    @Override
    public void loadWithBid(String adId, int sizeType, BidResult bid, HashMap hashMap) {
    }

    @Override
    public boolean show(ViewGroup container) {
        ExoBundleFactory.logAppend(new StringBuilder().append("[A4G] [Banner] 开始调用show，adId："), adId, "third");
        // Set even when there is no view yet, so a later impression is reported directly by the
        // listener.
        shown = true;
        AdManagerAdView view = adView;
        if (view == null) return false;

        // Removes anything already in the container so only this banner is shown there.
        container.removeAllViews();
        if (adSizeType == 1002) {
            // The 300 by 250 dp size matches the medium-rectangle size that the runnable requests
            // for type 1002.
            container.addView(view, CoreUtils.dpToPx(300.0f), CoreUtils.dpToPx(250.0f));
        } else {
            container.addView(view);
        }

        ExoBundleFactory.logAppend(new StringBuilder().append("[A4G] [Banner] 开始show，直接回调show成功，adId："), adId, "third");
        if (pendingImpression) {
            pendingImpression = false;
            onShowSuccess();
        }
        return true;
    }
}
