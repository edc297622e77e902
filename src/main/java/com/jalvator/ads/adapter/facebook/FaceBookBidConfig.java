/*
 * Supplies the Meta bidder token for bidding. getBiddingToken asks BidderTokenProvider
 * synchronously on every call, while initBid and executeC2SBid do nothing. refreshBidderToken
 * fetches a token on a new thread and stores it in tokenReference, with isComputingToken keeping
 * to one fetch at a time.
 */
package com.jalvator.ads.adapter.facebook;

import android.content.Context;

import androidx.annotation.NonNull;

import com.facebook.ads.BidderTokenProvider;
import com.jalvator.ads.ad.data.OptAdInfoInner;
import com.jalvator.ads.optActualAd.ad.BaseBidConfig;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import bidding.BidCallback;

public class FaceBookBidConfig extends BaseBidConfig {
    /**
     * Latest non-null token from a background refresh; starts as null.
     */
    private final AtomicReference<String> tokenReference = new AtomicReference<>(null);
    /**
     * True while a refresh thread is running.
     */
    private final AtomicBoolean isComputingToken = new AtomicBoolean(false);

    @Override
    public String getBiddingToken(@NonNull Context context) {
        return BidderTokenProvider.getBidderToken(context);
    }

    @Override
    public void initBid(Context context) {
    }

    @Override
    public void executeC2SBid(Context context, String bidName, OptAdInfoInner adInfoInner, BidCallback bidCallback) {
    }

    private void refreshBidderToken(Context context) {
        // compareAndSet lets exactly one caller start a refresh; callers arriving while it runs
        // return at once without waiting.
        if (isComputingToken.compareAndSet(false, true)) {
            try {
                new Thread(new Runnable() {
                    public final void run() {
                        String bidderToken = BidderTokenProvider.getBidderToken(context);
                        // A null token leaves the previous value in place.
                        if (bidderToken != null) {
                            tokenReference.set(bidderToken);
                        }
                        // Cleared after the store, so a later call can start a new refresh.
                        isComputingToken.set(false);
                    }
                }).start();
            } catch (Exception e) {
            }
        }
    }
}
