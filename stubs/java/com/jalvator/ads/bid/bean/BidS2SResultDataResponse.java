// Stand-in for the ad mediation SDK's BidS2SResultDataResponse: a result's currency and bid.
package com.jalvator.ads.bid.bean;

public class BidS2SResultDataResponse {
    private String cur;
    private BidS2SBidResponse bid;

    public String getCur() { return cur; }

    public void setCur(String cur) { this.cur = cur; }

    public BidS2SBidResponse getBid() { return bid; }

    public void setBid(BidS2SBidResponse bid) { this.bid = bid; }
}
