package app.util;

import app.bid.BidListener;
import app.bid.BidLossReason;
import platform.PlatformNames;

import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd;
import com.jalvator.ads.ad.data.OptAdInfoInner;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.SplashAd;

import ads.pangle.PangleUtil;

// Left out of the merged class (nothing in the tree builds those kinds; only kind 5, the Bigo
// splash bid of ads4/SplashLoadListener, is built): the library-copied callbacks it also served
// (the app bar's window-insets listener over AppBarLayout internals, an image loader's transition
// source, a player's subtitle cue source, an instance provider over AdCallbackAdapter's holder) and
// the SelectPicActivity dismiss, which reached app.common ListKt/PermissionUtils, existing nowhere.
/**
 * One class serves several callback interfaces. Each method casts target to the type it expects,
 * so a handler may only be used through the interface that matches its target and kind.
 */
public final class AdEventHandler implements BidListener {
    // Selects which of the implemented callbacks this instance serves and how target is interpreted
    public final int kind;
    public Object target;

    /**
     * Fixes kind at 3 and leaves target null.
     */
    public AdEventHandler() {
        kind = 3;
    }

    public AdEventHandler(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // app.bid.BidListener
    public void onBidWin(OptAdInfoInner platform, OptAdInfoInner optAdInfoInner) {
        // Kind 5 treats target as a SplashAd. Every other kind treats it as a PAGInterstitialAd.
        switch (kind) {
            case 5:
                Ad splashAd = (SplashAd) target;
                if (optAdInfoInner != null) {
                    splashAd.getBid().notifyWin(optAdInfoInner.getRealEcpm(), PlatformNames.nameOf(optAdInfoInner.getPlatformId()));
                    return;
                } else {
                    // With no winning info, the win is reported with price 0 and an empty platform
                    // name.
                    splashAd.getBid().notifyWin(0.0d, "");
                    return;
                }
            default:
                PAGClientBidding interstitialAd = (PAGInterstitialAd) target;
                if (optAdInfoInner != null) {
                    interstitialAd.win(optAdInfoInner.getRealEcpm());
                    return;
                } else {
                    interstitialAd.win(0.0d);
                    return;
                }
        }
    }

    @Override // app.bid.BidListener
    public void onBidLoss(OptAdInfoInner platform, OptAdInfoInner optAdInfoInner, BidLossReason bidLossReason) {
        switch (kind) {
            case 5:
                // Loss codes are 2 for won-but-not-shown, 1 for load failure or timeout, and 102
                // for any other reason, including null.
                int reasonCode = 102;
                if (bidLossReason == BidLossReason.BID_WIN_NOT_SHOW) {
                    reasonCode = 2;
                } else if (bidLossReason == BidLossReason.AD_LOAD_FAIL || bidLossReason == BidLossReason.TIMEOUT) {
                    reasonCode = 1;
                }
                Ad splashAd = (SplashAd) target;
                if (optAdInfoInner != null) {
                    splashAd.getBid().notifyLoss(optAdInfoInner.getRealEcpm(), PlatformNames.nameOf(optAdInfoInner.getPlatformId()), reasonCode);
                    return;
                } else {
                    splashAd.getBid().notifyLoss(0.0d, "", reasonCode);
                    return;
                }
            default:
                // This uses the same mapping as the splash branch, but the interstitial API takes
                // the code as a string and the platform name from PangleUtil.
                String str = "102";
                if (bidLossReason == BidLossReason.BID_WIN_NOT_SHOW) {
                    str = "2";
                } else if (bidLossReason == BidLossReason.AD_LOAD_FAIL || bidLossReason == BidLossReason.TIMEOUT) {
                    str = "1";
                }
                PAGClientBidding interstitialAd = (PAGInterstitialAd) target;
                if (optAdInfoInner != null) {
                    interstitialAd.loss(optAdInfoInner.getRealEcpm(), str, PangleUtil.getPlatformName(optAdInfoInner.getPlatformId()));
                    return;
                } else {
                    interstitialAd.loss(0.0d, str, "");
                    return;
                }
        }
    }
}
