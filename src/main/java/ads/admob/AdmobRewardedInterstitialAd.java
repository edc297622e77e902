/*
 * Holds the state of one AdMob rewarded interstitial: the loaded ad, its unit id, the ad source id
 * and the last rounded floor price. The load task, the full-screen callback and the paid listener
 * all read and write this state. Empty strings and a lastPrice of -1 mean nothing is known yet.
 */
package ads.admob;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.RewardedInterstitialAd2;
import com.jalvator.ads.optUtils.AdmobEcpmUtil;

public final class AdmobRewardedInterstitialAd extends RewardedInterstitialAd2<RewardedInterstitialAd> {


    public final String logTag;
    public String adUnitId;

    public final Handler mainHandler;
    public double lastPrice;
    public RewardedInterstitialAd rewardedAd;
    public String adSourceId;

    public AdmobRewardedInterstitialAd(AdLoadParams loadParams) {
        super(loadParams);
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.logTag = AdmobRewardedInterstitialAd.class.getSimpleName();
        this.adSourceId = "";
        this.adUnitId = "";
        this.lastPrice = -1.0D;
    }

    /**
     * Used when the ad source has no platform code. It raises the stored eCPM under key adUnitId_4
     * only if paidPrice beats that eCPM, or, when none is stored, beats finalServerPrice. It then
     * always reports a plain load. Prices at or below 1e-12 skip the update entirely.
     */
    public static void reportLoad(AdmobRewardedInterstitialAd obj, double paidPrice, double finalServerPrice) {
        if (paidPrice > 1.0E-12) {
            String key2 = (obj.adUnitId + "_" + 4);
            double ecpm = AdmobEcpmUtil.getInstance().getEcpm(key2);
            if (ecpm > 1.0E-12) {
                if (paidPrice > ecpm) {
                    obj.updateEcpm(paidPrice);
                }
            } else if (paidPrice > finalServerPrice) {
                obj.updateEcpm(paidPrice);
            }
        }

        obj.notifyLoaded();

    }


}
