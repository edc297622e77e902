// Stand-in for the ad mediation SDK's BidS2SResultResponse: one instance's server-side bid result.
package com.jalvator.ads.bid.bean;

public class BidS2SResultResponse {
    private long instanceId;
    private BidS2SResultDataResponse data;

    public long getInstanceId() { return instanceId; }

    public void setInstanceId(long instanceId) { this.instanceId = instanceId; }

    public BidS2SResultDataResponse getData() { return data; }

    public void setData(BidS2SResultDataResponse data) { this.data = data; }
}
