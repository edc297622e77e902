package com.google.android.exoplayer2.analytics;

import ad.loader.AdCacheLoader;

import android.content.Context;

import app.ads.BidUtils;
import app.bid.BidCollector;

import com.jalvator.ads.admanager.log.AdLog;

import java.util.ArrayList;
import java.util.List;

/**
 * A bid listener chosen by kind. Kind 3: the end of AdCacheLoader's bid branch in a full load; the
 * ads that got a bid are loaded one after another, and the branch's share of the load latch is
 * released when none is left.
 */
// GUESS: the tree holds no body for this; only its call site (the bid branch ends the way
// AdCacheLoader's other loads of a list do, through loadAdList)
public final class BidBranchListener implements BidCollector.Listener {
    public final int kind;
    public final Object target;
    public final Object data;

    public BidBranchListener(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public void onBidComplete(List validList) {
        if (kind != 3) {
            return;
        }
        AdCacheLoader loader = (AdCacheLoader) target;
        AdLog.d("algorithm", "[" + loader.placementId + "] bid分支，bid完成");
        ArrayList bids = validList == null ? new ArrayList() : new ArrayList(validList);
        if (bids.isEmpty()) {
            loader.releaseLatch(false, false);
            return;
        }
        BidUtils.sort(bids, false);
        loader.loadAdList((Context) data, bids, false, false, false);
    }
}
