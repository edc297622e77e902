package bidinfo;

import app.bid.BidListener;
import app.bid.BidLossReason;
import ads.pangle.PangleUtil;

import com.bytedance.sdk.openadsdk.api.PAGClientBidding;
import com.jalvator.ads.ad.data.OptAdInfoInner;

/**
 * The bid listener of a Pangle ad that bid for its place (rewarded, native): tells the Pangle ad
 * that it won, at the runner-up's price, or lost, with Pangle's loss code (1 load failure or
 * timeout, 2 won but not shown, 102 otherwise) and the winner's price and network.
 */
public final class PangleRewardedInfo implements BidListener {
    public final PAGClientBidding ad;

    public PangleRewardedInfo(PAGClientBidding ad) {
        this.ad = ad;
    }

    @Override
    public void onBidWin(OptAdInfoInner won, OptAdInfoInner other) {
        ad.win(other != null ? other.getRealEcpm() : 0.0d);
    }

    @Override
    public void onBidLoss(OptAdInfoInner lost, OptAdInfoInner other, BidLossReason reason) {
        String code = "102";
        if (reason == BidLossReason.BID_WIN_NOT_SHOW) {
            code = "2";
        } else if (reason == BidLossReason.AD_LOAD_FAIL || reason == BidLossReason.TIMEOUT) {
            code = "1";
        }
        if (other != null) {
            ad.loss(other.getRealEcpm(), code, PangleUtil.getPlatformName(other.getPlatformId()));
        } else {
            ad.loss(0.0d, code, "");
        }
    }
}
