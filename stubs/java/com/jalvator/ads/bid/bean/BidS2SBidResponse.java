// Stand-in for the ad mediation SDK's BidS2SBidResponse: a bid's price and payload.
package com.jalvator.ads.bid.bean;

public class BidS2SBidResponse {
    private double price;
    private String payload;

    public double getPrice() { return price; }

    public void setPrice(double price) { this.price = price; }

    public String getPayload() { return payload; }

    public void setPayload(String payload) { this.payload = payload; }
}
