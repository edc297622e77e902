/*
 * Receives each native ad AdMob loads for a popup, stores it, attaches a paid-event listener, and
 * reports the load with price bookkeeping. The first ad fills popup.nativeAd. Later ads go to
 * popup.cachedAds, with a fresh random id appended to cachedAdIds at the same position. price
 * gates fill-rate recording and eCPM updates, while fallbackPrice is only compared when no eCPM is
 * stored.
 */
package ads.admob;

import com.google.android.gms.ads.AdapterResponseInfo;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.nativead.NativeAd;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optUtils.AdmobEcpmUtil;

import admob.FillRateManager;

import java.util.UUID;

public final class AdmobNativeLoadListener implements NativeAd.OnNativeAdLoadedListener {
    public final NativeLoadRunnable holder;
    public final double price, fallbackPrice;

    public AdmobNativeLoadListener(NativeLoadRunnable holder, double price, double fallbackPrice) {
        this.holder = holder;
        this.price = price;
        this.fallbackPrice = fallbackPrice;
    }

    @Override
    public final void onNativeAdLoaded(final NativeAd nativeAd) {
        double fb = fallbackPrice;
        BasePopup popup = holder.popup;
        if (popup.nativeAd == null) {
            popup.nativeAd = nativeAd;
        } else {
            popup.cachedAds.add(nativeAd);
            popup.cachedAdIds.add(UUID.randomUUID());
        }
        // Each ad gets its own paid listener carrying this load's price, so paid events can be
        // compared against lastPrice.
        nativeAd.setOnPaidEventListener(new NativePaidEventListener(holder, price));

        AdLog.d("third", "[Admob] [原生] 加载成功，adId：" + holder.popup.adUnitId + ", message：" + nativeAd.getResponseInfo());
        // A non-positive price leaves fill rate and lastPrice untouched. NativePaidEventListener
        // later compares its paid value against lastPrice.
        if (price > 0) {
            FillRateManager.getInstance().recordRequestSuccess(price, holder.popup.adUnitId);
            holder.popup.lastPrice = com.google.gson.internal.g_2.roundPrice(price);
        }
        try {
            ResponseInfo responseInfo = nativeAd.getResponseInfo();
            AdapterResponseInfo adapterResponseInfo = responseInfo.getLoadedAdapterResponseInfo();
            if (adapterResponseInfo != null) {
                holder.popup.adSourceId = adapterResponseInfo.getAdSourceId();
                adapterResponseInfo.getAdSourceInstanceId();
                int placementCode = AdmobUtils.toPlacementCode(holder.popup.adSourceId);
                if (placementCode > -1) {
                    // Example: price 3.0 with a stored eCPM of 2.5 raises it to 3.0. With no
                    // stored eCPM and a fallback of 3.5, nothing changes.
                    if (price > 0.000000000001) {
                        String key = (holder.popup.adUnitId + "_" + 4);
                        double ecpm = AdmobEcpmUtil.getInstance().getEcpm(key);
                        if (ecpm > 1.0E-12) {
                            if (price > ecpm) {
                                holder.popup.updateEcpm(price);
                            }
                        } else if (price > fb) {
                            holder.popup.updateEcpm(price);
                        }
                    }
                    holder.popup.notifyLoadedWithCode(placementCode);
                } else {
                    BasePopup.reportLoad(holder.popup, price, fb);
                }
            } else {
                BasePopup.reportLoad(holder.popup, price, fb);
            }
        } catch (Exception e) {
            e.printStackTrace();
            BasePopup.reportLoad(holder.popup, price, fb);
        }
    }
}
