/*
 * Wraps an Amazon DTBAdView as a banner or medium-rectangle ad for the c_2 base class. t records
 * the slot id and size type, then hands the request to an AmazonBannerLoadTask on TaskExecutor.
 * That task builds the view, stores it in bannerView and reports outcomes back to this object. w
 * places bannerView into a container at a height chosen from adSize, and r destroys it.
 */
package app.ads.amazon;

import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.amazon.device.ads.DTBAdView;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.c_2;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;

import java.util.HashMap;

import app.bid.BidResult;
import executor.TaskExecutor;
import logging.LogHelper;
import app.platform.CoreUtils;

public final class AmazonBannerAd extends c_2<DTBAdView> {

    public String adId;
    public int adSize;

    @Override
    public final void u(String token, int tmax, BidResult adapter, @NonNull HashMap extra) {
        // 不实现
    }

    @Override
    public final void t(int sizeType, String adId, HashMap extra) {
        this.adId = adId;
        this.adSize = sizeType;
        // adSize is kept here because w reads it later to pick the view height, while the task
        // gets its own copies of both values.
        AmazonBannerLoadTask task = new AmazonBannerLoadTask(this, sizeType, adId);
        TaskExecutor.getInstance().execute(task);
    }

    @Override
    public final void r() {
        // Nulling the field makes w return false afterwards and makes the load task's success
        // callback skip fetchAd.
        if (bannerView != null) {
            bannerView.destroy();
            bannerView = null;
        }
    }

    @Override
    public final boolean w(ViewGroup container) {
        LogHelper.appendAndLog(new StringBuilder("[amazon] [Banner] 开始调用show，adId："), adId, "third");
        if (bannerView != null) {
            AdLog.d("third", "[amazon] [Banner] 开始show，adId：" + adId);
            container.removeAllViews();
            // Size type 1001 was requested as 320x50, so it gets 50 dp; any other value was
            // requested as 300x250 and gets 250 dp.
            if (adSize == 1001) {
                int bannerHeight = CoreUtils.dpToPx(50.0F);
                container.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight));
            } else {
                int mrecHeight = CoreUtils.dpToPx(250.0F);
                container.addView(bannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mrecHeight));
            }
            return true;
        }
        return false;
    }

    public AmazonBannerAd(AdLoadParams adLoadParams) {
        super(adLoadParams);
    }

    public DTBAdView bannerView;
}
