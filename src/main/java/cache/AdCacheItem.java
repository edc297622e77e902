package cache;

import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.ActualAd;

import java.util.HashMap;

import event.LoadEventListener;
import listener.AdLoadCallback;

/**
 * One ad of a placement's waterfall in the ad cache: its entry of the placement's config, the
 * network's ad (adapter) once made, its eCPM and whether it came from a bid. A subclass loads it;
 * the load's outcome goes to its listener.
 */
public abstract class AdCacheItem<A> {
    public final String placementId;
    public OptAdInfoInner adInfoInner;
    /** The same entry, under the name BaseAdCache reads it by. */
    public final OptAdInfoInner adInfo;
    public ActualAd adapter;
    /** The network's ad under the name BaseAdCache reads it by (the loader sets it with adapter). */
    public ActualAd ad;
    public boolean isBid;
    public boolean bidAd;
    public LoadEventListener loadCallback;
    public LoadEventListener loadListener;
    /** BaseAdLoader2's per-load callback. */
    public AdLoadCallback callback;
    private double ecpm;

    protected AdCacheItem(String placementId, OptAdInfoInner adInfoInner) {
        this.placementId = placementId;
        this.adInfoInner = adInfoInner;
        this.adInfo = adInfoInner;
        this.isBid = adInfoInner != null && adInfoInner.getBidType() != 0;
        this.bidAd = isBid;
    }

    public double getEcpm() { return ecpm; }

    public void setEcpm(double ecpm) { this.ecpm = ecpm; }

    /** The listener of the running load, under either name the loaders set it by. */
    protected LoadEventListener listener() {
        return loadCallback != null ? loadCallback : loadListener;
    }

    /** Starts loading the ad with the loader's extras. */
    public abstract void load(HashMap<String, Object> extras);
}
