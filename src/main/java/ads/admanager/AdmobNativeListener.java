/*
 * Relays AdMob native ad callbacks for one ad id to its NativeAdWrapper and logs each event. The
 * clicked flag links onAdClicked and onAdOpened: a click followed by an open reaches the wrapper
 * as one click, and an open with no click before it is also reported as a click. Close and
 * impression reset the flag.
 */
package ads.admanager;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;
import com.jalvator.ads.admanager.log.AdLog;
import com.jalvator.ads.optActualAd.impl.AdLoadParams;
import com.jalvator.ads.optActualAd.impl.NativeLoadParams;

import logging.LogHelper;

public final class AdmobNativeListener extends AdListener {
    public final NativeAdWrapper owner;
    public final String adId;
    /**
     * True only between onAdClicked and the next close, impression or open callback.
     */
    public boolean clicked = false;

    public AdmobNativeListener(NativeAdWrapper nativeAdWrapper, String str) {
        super();
        this.owner = nativeAdWrapper;
        this.adId = str;
    }

    @Override
    public final void onAdClicked() {
        clicked = true;

        LogHelper.logAppend(new StringBuilder("[A4G] [原生] 点击，adId："), adId, "third");

        this.owner.notifyAdClicked();
    }

    @Override
    public final void onAdClosed() {
        clicked = false;

        LogHelper.logAppend(new StringBuilder("[A4G] [原生] 关闭，adId："), adId, "third");

        this.owner.notifyAdClosed();
    }

    @Override
    public final void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
        super.onAdFailedToLoad(loadAdError);
        AdLog.d("third", "[A4G] [原生] 加载失败，adId：" + this.adId + " code：" + loadAdError.getCode() + " message：" + loadAdError.toString());

        NativeAdWrapper nativeAdWrapper = this.owner;
        int code = loadAdError.getCode();
        String errorMsg = loadAdError.toString();
        // Load failures reach the wrapper as -1001 plus AdMob's own error code and the LoadAdError
        // text.
        nativeAdWrapper.notifyLoadFailed(-1001, code, errorMsg);
    }

    @Override
    public final void onAdImpression() {
        clicked = false;

        LogHelper.logAppend(new StringBuilder("[A4G] [原生] show成功，adId："), adId, "third");

        this.owner.notifyAdShown();
    }

    @Override
    public final void onAdOpened() {
        // An open without a preceding click callback still counts as a click
        if (!clicked) {
            owner.notifyAdClicked();
        }
        // Reset so that the next open without a click is counted again.
        clicked = false;

        // The opened notice is passed on only when the owner's load parameters are
        // NativeLoadParams.
        AdLoadParams adLoadParams = this.owner.loadParams;
        if (adLoadParams instanceof NativeLoadParams) {
            ((NativeLoadParams) adLoadParams).notifyAdOpened();
        }
    }
}
