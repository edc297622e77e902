/*
 * Turns each AdMob paid event on a popup's native ad into an AdPaidRecord, using the popup's ad
 * source id. It then hands the record to the popup's notify and tracking hooks.
 */
package ads.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import admob.FillRateManager;
import revenue.AdPaidRecord;

public final class NativePaidEventListener implements OnPaidEventListener {
    public final NativeLoadRunnable holder;
    public final double price;

    public NativePaidEventListener(NativeLoadRunnable holder, double price) {
        this.holder = holder;
        this.price = price;
    }

    @Override
    public final void onPaidEvent(final AdValue adValue) {
        AdPaidRecord adPaidRecord = AdmobUtils.createPaidInfo(3, adValue, holder.popup.adSourceId);
        // This branch applies only to a priced load. The paid value is recorded as a fill-rate
        // payment when its rounded form differs from lastPrice, which was saved at load time. The
        // record is flagged hasFloorPrice either way.
        if (price > 0) {
            double cpm = adPaidRecord.value;
            if (com.google.gson.internal.g_2.roundPrice(cpm) != holder.popup.lastPrice) {
                FillRateManager.getInstance().recordPaid(adPaidRecord.value, holder.popup.adUnitId);
            }
            adPaidRecord.hasFloorPrice = true;
        }
        // notifyPaid always runs before trackPaid, whether the load was priced or not.
        holder.popup.notifyPaid(adPaidRecord);
        holder.popup.trackPaid(adPaidRecord);
    }
}
