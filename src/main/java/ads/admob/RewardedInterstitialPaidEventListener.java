/*
 * Converts each AdMob paid event on a rewarded interstitial into an AdPaidRecord, using the ad
 * source id stored on the owner. It then passes the record to the owner's notify and tracking
 * hooks.
 */
package ads.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import admob.FillRateManager;
import revenue.AdPaidRecord;

public final class RewardedInterstitialPaidEventListener implements OnPaidEventListener {
    public final RewardedInterstitialLoadTask.LoadCallback holder;
    public final double price;

    public RewardedInterstitialPaidEventListener(RewardedInterstitialLoadTask.LoadCallback holder, double price) {
        this.holder = holder;
        this.price = price;
    }

    @Override
    public final void onPaidEvent(final AdValue adValue) {
        AdPaidRecord adPaidRecord = AdmobUtils.createPaidInfo(6, adValue, holder.task.owner.adSourceId);
        final AdmobRewardedInterstitialAd owner = holder.task.owner;
        // price is the floor the load ran with. When it is positive, a paid value whose rounded
        // form differs from owner.lastPrice is recorded for fill rate, and the record is marked as
        // floor-priced.
        if (price > 0) {
            double cpm = adPaidRecord.value;
            if (com.google.gson.internal.g_2.roundPrice(cpm) != owner.lastPrice) {
                FillRateManager.getInstance().recordPaid(adPaidRecord.value, owner.adUnitId);
            }
            adPaidRecord.hasFloorPrice = true;
        }
        // notifyPaid runs before trackPaid for every event, priced or not.
        owner.notifyPaid(adPaidRecord);
        owner.trackPaid(adPaidRecord);
    }
}
