/*
 * Receives auction results and native-ad show, click and close events, and acts by type. Each
 * branch casts target to the class its type implies, Ad for 3 and PangleNativeAdHolder for 4. A
 * mismatched target fails with ClassCastException when its callback fires. Callbacks that do not
 * fit the type do nothing: type 3 ignores ad events, type 4 ignores bids, and type 1 only logs bid
 * outcomes.
 */
package app.payload;

import ads.pangle.PangleNativeAdHolder;

import app.bid.BidListener;
import app.bid.BidLossReason;

import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.admanager.log.AdLog;

import sg.bigo.ads.api.Ad;
import sg.bigo.ads.api.AdBid;

/**
 * One listener class for several owners, chosen by type: 1 a server-side bid (its response
 * entry), 3 a Bigo ad whose bid hears the auction outcome, 4 a Pangle native ad's show holder,
 * whose show, click and close go to its ad.
 */
public final class BidPayload implements BidListener, PAGNativeAdInteractionListener {
    public final Object target;
    public final int type;

    public BidPayload(Object target, int type) {
        this.target = target;
        this.type = type;
    }

    /**
     * Either missing level, the info or its bid info, yields null, and that null is passed to Bigo
     * unchanged.
     */
    private static Double priceOf(OptAdInfoInner info) {
        return info != null && info.getBidInfo() != null ? info.getBidInfo().price : null;
    }

    @Override
    public void onBidWin(OptAdInfoInner won, OptAdInfoInner other) {
        if (type == 3) {
            // An ad without a bid object returns null here, and the outcome is then dropped.
            AdBid bid = ((Ad) target).getBid();
            if (bid != null) {
                // The price sent with a win is the other side's, not the winner's.
                bid.notifyWin(priceOf(other), null);
            }
        } else if (type == 1) {
            AdLog.d("bid", "[s2s] bid win");
        }
    }

    @Override
    public void onBidLoss(OptAdInfoInner lost, OptAdInfoInner other, BidLossReason reason) {
        if (type == 3) {
            AdBid bid = ((Ad) target).getBid();
            if (bid != null) {
                // A null reason is sent as 0. Any other reason is sent as its ordinal, so
                // reordering BidLossReason's constants changes the code Bigo receives.
                bid.notifyLoss(priceOf(other), null, reason == null ? 0 : reason.ordinal());
            }
        } else if (type == 1) {
            AdLog.d("bid", "[s2s] bid loss: " + reason);
        }
    }

    @Override
    public void onAdShowed() {
        if (type == 4) {
            PangleNativeAdHolder holder = (PangleNativeAdHolder) target;
            AdLog.d("third", "[Pangle] [原生] show成功，adId：" + holder.adId);
            // Each Pangle event logs the holder's adId first, then forwards to holder.owner.
            holder.owner.notifyShown();
        }
    }

    @Override
    public void onAdClicked() {
        if (type == 4) {
            PangleNativeAdHolder holder = (PangleNativeAdHolder) target;
            AdLog.d("third", "[Pangle] [原生] 点击，adId：" + holder.adId);
            holder.owner.notifyClicked();
        }
    }

    @Override
    public void onAdDismissed() {
        if (type == 4) {
            PangleNativeAdHolder holder = (PangleNativeAdHolder) target;
            AdLog.d("third", "[Pangle] [原生] 关闭，adId：" + holder.adId);
            holder.owner.notifyClosed();
        }
    }
}
