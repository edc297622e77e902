package ads.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import admob.FillRateManager;
import revenue.AdPaidRecord;

/**
 * Paid-revenue handler for a banner. cpm is the floor value parsed on load.
 */
public final class BannerPaidEventListener implements OnPaidEventListener {
    public final BannerLoadRunnable loadRunnable;
    public final double cpm;

    public BannerPaidEventListener(BannerLoadRunnable loadRunnable, double cpm) {
        this.loadRunnable = loadRunnable;
        this.cpm = cpm;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        BannerAdImpl bannerAdImpl = loadRunnable.adImpl;
        AdPaidRecord paidRecord = AdmobUtils.createPaidInfo(1, adValue, bannerAdImpl.adSourceId);
        if (cpm > 0) {
            // Compared with the value stored on load through the same conversion, so an equal
            // price is not recorded again. hasFloorPrice is set whenever a positive floor was used.
            if (com.google.gson.internal.g_2.roundPrice(paidRecord.value) != bannerAdImpl.cpm) {
                FillRateManager.getInstance().recordPaid(paidRecord.value, bannerAdImpl.adUnitId);
            }
            paidRecord.hasFloorPrice = true;
        }
        bannerAdImpl.onPaid(paidRecord);
        bannerAdImpl.reportPaidRecord(paidRecord);
    }
}
