/*
 * Converts each AdMob paid event on a rewarded ad into an AdPaidRecord, using the loader's
 * impl.adSourceId. It then hands the record to impl's notify and tracking hooks.
 */
package ads.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import admob.FillRateManager;
import revenue.AdPaidRecord;

public final class RewardedPaidEventListener implements OnPaidEventListener {
    public final RewardedLoadRunnable holder;
    public final double price;

    public RewardedPaidEventListener(RewardedLoadRunnable holder, double price) {
        this.holder = holder;
        this.price = price;
    }

    @Override
    public final void onPaidEvent(final AdValue adValue) {
        AdPaidRecord adPaidRecord = AdmobUtils.createPaidInfo(4, adValue, holder.loader.impl.adSourceId);
        // With a positive price, the paid value goes to fill rate only when its rounded form
        // differs from impl.lastPrice. For example, if both round to the same 2.5, nothing is
        // recorded, yet hasFloorPrice is still set.
        if (price > 0) {
            double cpm = adPaidRecord.value;
            if (com.google.gson.internal.g_2.roundPrice(cpm) != holder.loader.impl.lastPrice) {
                FillRateManager.getInstance().recordPaid(adPaidRecord.value, holder.loader.impl.adUnitId);
            }
            adPaidRecord.hasFloorPrice = true;
        }
        // Both hooks run for every paid event, notifyPaid first.
        holder.loader.impl.notifyPaid(adPaidRecord);
        holder.loader.impl.trackPaid(adPaidRecord);
    }
}
