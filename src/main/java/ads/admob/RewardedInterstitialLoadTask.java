/*
 * Loads one AdMob rewarded interstitial for an owner when run, then reports the outcome back to
 * that owner. run reads a floor price and a server price from extras, puts the floor string on the
 * request and passes both prices to a LoadCallback. On success, the callback stores the ad on the
 * owner, attaches the paid listener and full-screen callback, and records fill rate. It then
 * reports the load, with a platform code when the ad source maps to one. On failure, it records a
 * failed priced request and reports a load failure.
 */
package ads.admob;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optUtils.AdmobEcpmUtil;

import admob.FillRateManager;
import app.visibility.AppContextHolder;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

public final class RewardedInterstitialLoadTask implements Runnable {

    public final AdmobRewardedInterstitialAd owner;
    public final HashMap extras;

    public RewardedInterstitialLoadTask(AdmobRewardedInterstitialAd owner, HashMap extras) {
        this.owner = owner;
        this.extras = extras;
    }

    public final class LoadCallback extends RewardedInterstitialAdLoadCallback {

        protected final double floorPrice, serverPrice;
        /**
         * Exposes the enclosing task so the listeners created with this callback can reach
         * task.owner.
         */
        public final RewardedInterstitialLoadTask task = RewardedInterstitialLoadTask.this;

        LoadCallback(double floorPrice, double serverPrice) {
            this.floorPrice = floorPrice;
            this.serverPrice = serverPrice;
        }

        @Override
        public void onAdFailedToLoad(@NonNull @NotNull LoadAdError loadAdError) {
            super.onAdFailedToLoad(loadAdError);
            // Fill-rate failures are only counted for requests that carried a floor price.
            if (floorPrice > 0) {
                FillRateManager.getInstance().recordRequestFailed(floorPrice, owner.adUnitId);
            }
            AdLog.d("third", "[Admob] [激励式插页] 加载失败，adId：" + owner.adUnitId + " code：" + loadAdError.getCode() + " message：" + loadAdError.toString());
            // -1001 is passed as the fixed first code, together with the SDK error code and error
            // text.
            owner.notifyLoadFailed( -1001, loadAdError.getCode(), "AdMob no msg,  onAdFailedToLoad errorMsg = " + loadAdError.toString());
        }

        @Override
        public void onAdLoaded(@NonNull @NotNull RewardedInterstitialAd rewardedInterstitialAd) {
            super.onAdLoaded(rewardedInterstitialAd);
            AdLog.d("third", "[Admob] [激励式插页] 加载成功，adId：" + owner.adUnitId + ", message：" + rewardedInterstitialAd.getResponseInfo());
            // The paid listener and full-screen callback are attached before any notify call. They
            // are therefore in place by the time the owner's listeners learn of the load.
            owner.rewardedAd = rewardedInterstitialAd;
            owner.rewardedAd.setOnPaidEventListener(new RewardedInterstitialPaidEventListener(this, floorPrice));
            owner.rewardedAd.setFullScreenContentCallback(new RewardedInterstitialFullScreenCallback(this));
            // lastPrice keeps the rounded floor so the paid listener can compare the actual paid
            // value against it.
            if (floorPrice > 0) {
                FillRateManager.getInstance().recordRequestSuccess(floorPrice, owner.adUnitId);
                owner.lastPrice = com.google.gson.internal.g_2.roundPrice(floorPrice);
            }
            try {
                ResponseInfo responseInfo = owner.rewardedAd.getResponseInfo();
                AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
                if (adapterResponseInfo != null) {
                    owner.adSourceId = adapterResponseInfo.getAdSourceId();
                    adapterResponseInfo.getAdSourceInstanceId();
                    int iMax = AdmobUtils.toPlacementCode(owner.adSourceId);
                    if (iMax > -1) {
                        // This follows the same eCPM rule as reportLoad. With a floor of 2.0 and a
                        // stored eCPM of 1.5, the eCPM is raised to 2.0. With no stored eCPM and a
                        // server price of 2.5, it stays as is.
                        if (floorPrice > 1.0E-12) {
                            String key2 = (owner.adUnitId + "_" + 4);
                            double ecpm = AdmobEcpmUtil.getInstance().getEcpm(key2);
                            if (ecpm > 1.0E-12) {
                                if (floorPrice > ecpm) {
                                    owner.updateEcpm(floorPrice);
                                }
                            } else if (floorPrice > serverPrice) {
                                owner.updateEcpm(floorPrice);
                            }
                        }
                        owner.notifyLoadedWithCode(iMax);
                    } else {
                        AdmobRewardedInterstitialAd.reportLoad(owner, floorPrice, serverPrice);
                    }
                } else {
                    AdmobRewardedInterstitialAd.reportLoad(owner, floorPrice, serverPrice);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AdmobRewardedInterstitialAd.reportLoad(owner, floorPrice, serverPrice);
            }

        }
    }

    @Override
    public final void run() {
        final AdmobRewardedInterstitialAd owner = this.owner;
        AdLog.d("third", "[Admob] [激励式插页] 开始加载，adId：" + owner.adUnitId);
        Context context = AppContextHolder.getInstance().getContext();
        double floorPrice = -1.0D, serverPrice;
        String floorPriceStr = "";
        if (this.extras != null) {
            try {
                // The floor arrives as a string scaled by 100, so "250" becomes a floorPrice of
                // 2.5. The raw string, not the scaled value, is what the request sends.
                floorPriceStr = (String) this.extras.get("arg_cpm_for_floor");
                if (!TextUtils.isEmpty(floorPriceStr)) {
                    double price = Double.parseDouble(floorPriceStr);
                    floorPrice = price / 100.0D;
                } else {
                    floorPrice = -1.0D;
                }

                // The server price must be stored as a Double. A missing key or any other type
                // throws on the cast and lands in the catch.
                double serverCpm = (double) this.extras.get("arg_cpm_for_server");
                serverPrice = serverCpm;
            } catch (Exception e) {
                // A floor price parsed before the failure is kept
                serverPrice = -1.0D;
            }
        } else {
            serverPrice = -1.0D;
        }
        // A null extras map, or an empty or null floor string, means newPriceRequest sets no floor
        // on the request.
        RewardedInterstitialAd.load(context,
                owner.adUnitId,
                AdmobUtils.newPriceRequest(floorPriceStr).build(),
                new LoadCallback(floorPrice, serverPrice));

    }
}
