// Stand-in for the ad mediation SDK's BaseBidConfig: a network's bidding hooks (token, init and
// client-side bid).
package com.jalvator.ads.optActualAd.ad;

import android.content.Context;

import com.jalvator.ads.ad.data.OptAdInfoInner;

import bidding.BidCallback;

public abstract class BaseBidConfig {
    public abstract String getBiddingToken(Context context);

    public abstract void initBid(Context context);

    public abstract void executeC2SBid(Context context, String bidName, OptAdInfoInner adInfoInner, BidCallback bidCallback);
}
