// Stand-in for the ad mediation SDK's AdBidReq: the body of a server-side bid request, the bids
// asked for and the device's metadata.
package com.jalvator.ads.optBean.net;

import java.util.List;

public class AdBidReq {
    private List<BidData> bids;
    private Metadata metadata;

    public List<BidData> getBids() { return bids; }

    public void setBids(List<BidData> bids) { this.bids = bids; }

    public Metadata getMetadata() { return metadata; }

    public void setMetadata(Metadata metadata) { this.metadata = metadata; }

    public static class BidData {
        private String buyerUid;
        private long instanceId;
        private String placementKey;
        private int width;
        private int height;

        public void setBuyerUid(String buyerUid) { this.buyerUid = buyerUid; }

        public void setInstanceId(long instanceId) { this.instanceId = instanceId; }

        public void setPlacementKey(String placementKey) { this.placementKey = placementKey; }

        public void setWidth(int width) { this.width = width; }

        public void setHeight(int height) { this.height = height; }
    }

    public static class Metadata {
        private int test;
        private String ifa;
        private String make;
        private String model;
        private int w;
        private int h;
        private String appv;
        private String osv;
        private int apiLevel;
        private String bundle;
        private String carrier;
        private String mccmnc;
        private String connectiontype;
        private int coppa;
        private String placementId;
        private String ruleId;
        private String abtId;

        public void setTest(int test) { this.test = test; }

        public void setIfa(String ifa) { this.ifa = ifa; }

        public void setMake(String make) { this.make = make; }

        public void setModel(String model) { this.model = model; }

        public void setW(int w) { this.w = w; }

        public void setH(int h) { this.h = h; }

        public void setAppv(String appv) { this.appv = appv; }

        public void setOsv(String osv) { this.osv = osv; }

        public void setApiLevel(int apiLevel) { this.apiLevel = apiLevel; }

        public void setBundle(String bundle) { this.bundle = bundle; }

        public void setCarrier(String carrier) { this.carrier = carrier; }

        public void setMccmnc(String mccmnc) { this.mccmnc = mccmnc; }

        public void setConnectiontype(String connectiontype) { this.connectiontype = connectiontype; }

        public void setCoppa(int coppa) { this.coppa = coppa; }

        public void setPlacementId(String placementId) { this.placementId = placementId; }

        public void setRuleId(String ruleId) { this.ruleId = ruleId; }

        public void setAbtId(String abtId) { this.abtId = abtId; }
    }
}
