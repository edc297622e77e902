/*
 * Forwards each paid event to the holder reached through loaderRunnable.outer, as a paid record of
 * type 2 tagged with its ad source. Fill-rate recording and the floor-price mark are applied when
 * cpm is positive.
 */
package ads.admob;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.OnPaidEventListener;

import java.util.Random;

import admob.FillRateManager;
import app.platform.CoreUtils;
import revenue.AdPaidRecord;

public final class InterstitialPaidEventListener implements OnPaidEventListener {
    public final InterstitialLoadRunnable loaderRunnable;
    public final double cpm;

    public InterstitialPaidEventListener(InterstitialLoadRunnable loaderRunnable, double cpm) {
        this.loaderRunnable = loaderRunnable;
        this.cpm = cpm;
    }

    @Override
    public final void onPaidEvent(AdValue adValue) {
        final InterstitialAdImpl adImpl = loaderRunnable.outer;
        AdPaidRecord paidRecord = AdmobUtils.createPaidInfo(2, adValue, loaderRunnable.outer.adSourceId);
        // In test mode the value is replaced by a random whole number from 0 to 99 before the
        // comparison below.
        if (CoreUtils.isTestModeAdn(adImpl.adPlatformId)) {
            paidRecord.value = (long) new Random().nextInt(100);
        }
        if (cpm > 0) {
            // A price equal to the value stored on load, after the same conversion, is not
            // recorded again. hasFloorPrice is set whenever cpm is positive.
            if (com.google.gson.internal.g_2.roundPrice(paidRecord.value) != adImpl.cpm) {
                FillRateManager.getInstance().recordPaid(paidRecord.value, adImpl.adUnitId);
            }
            paidRecord.hasFloorPrice = true;
        }
        adImpl.onPaid(paidRecord);
        adImpl.reportPaidRecord(paidRecord);
    }
}
