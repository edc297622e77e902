/*
 * Forwards each paid event of an app open ad to the holder as a paid record of type 5 tagged with
 * its ad source. When the load carried a positive server CPM, a paid value that rounds differently
 * from the stored cpm is recorded for fill rate, and the record is marked as floor-priced.
 */
package ads.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import admob.FillRateManager;
import revenue.AdPaidRecord;

public final class AppOpenPaidEventListener implements OnPaidEventListener {
    public final AppOpenLoadCallback loadCallback;
    public final double cpm;

    public AppOpenPaidEventListener(AppOpenLoadCallback loadCallback, double cpm) {
        this.loadCallback = loadCallback;
        this.cpm = cpm;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        AppOpenAdImpl appOpenAdImpl = loadCallback.appOpenHolder;
        AdPaidRecord paidRecord = AdmobUtils.createPaidInfo(5, adValue, appOpenAdImpl.adSourceId);
        if (cpm > 0) {
            if (com.google.gson.internal.g_2.roundPrice(paidRecord.value) != appOpenAdImpl.cpm) {
                FillRateManager.getInstance().recordPaid(paidRecord.value, appOpenAdImpl.adUnitId);
            }
            paidRecord.hasFloorPrice = true;
        }
        appOpenAdImpl.onPaid(paidRecord);
        appOpenAdImpl.reportPaidRecord(paidRecord);
    }
}
