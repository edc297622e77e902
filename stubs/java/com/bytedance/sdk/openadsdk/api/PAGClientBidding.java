// Stand-in for Pangle PAGClientBidding: the win/loss notices of client bidding.
package com.bytedance.sdk.openadsdk.api;

public interface PAGClientBidding {
    void win(Double price);

    void loss(Double price, String reason, String winBidder);
}
