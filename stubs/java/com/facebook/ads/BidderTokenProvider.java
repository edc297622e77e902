// Stand-in for Meta Audience Network BidderTokenProvider: no bidder token can be had here.
package com.facebook.ads;

import android.content.Context;

public final class BidderTokenProvider {
    private BidderTokenProvider() {}

    public static String getBidderToken(Context context) { return null; }
}
