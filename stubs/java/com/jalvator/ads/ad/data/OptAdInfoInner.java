// Stand-in for the ad mediation SDK's OptAdInfoInner: one ad instance of a placement's waterfall,
// as the SDK builds it from the placement's settings, with its price and bid state.
package com.jalvator.ads.ad.data;

import app.bid.BidResult;

import java.util.ArrayList;
import java.util.List;

public class OptAdInfoInner {
    public enum AdmobDynamicFlag { NONE, DYNAMIC, DYNAMIC_TEST, FLOOR, HIGH, MEDIUM }

    /** One network instance behind a mediated instance. */
    public static class WrappedInstance {
        private int adnId;
        private int instanceId;
        private double ecpm;

        public int getAdnId() { return adnId; }

        public void setAdnId(int adnId) { this.adnId = adnId; }

        public int getInstanceId() { return instanceId; }

        public void setInstanceId(int instanceId) { this.instanceId = instanceId; }

        public double getEcpm() { return ecpm; }

        public void setEcpm(double ecpm) { this.ecpm = ecpm; }
    }

    public int platformId;
    public double realEcpm;
    private long instanceId;
    private extra.AdExtraInfo adExtraInfo;
    private String adId;
    private String placementId;
    private int adType;
    private int placementAdType;
    private int placementStrategyMode;
    private int bidType;
    private int index;
    private int precision;
    private double ecpm;
    private double pureEcpm;
    private double weightEcpm;
    private double weightBidEcpm;
    private double cpmValueWeights = 1.0;
    private double cpmValueForFloor;
    private double admobDynamicWeight;
    private boolean admobDynamicFloor;
    private AdmobDynamicFlag admobDynamicFlag = AdmobDynamicFlag.NONE;
    private BidResult bidInfo;
    private final List<WrappedInstance> wrappedInstances = new ArrayList<>();

    public int getPlatformId() { return platformId; }

    public void setPlatformId(int platformId) { this.platformId = platformId; }

    public long getInstanceId() { return instanceId; }

    public void setInstanceId(long instanceId) { this.instanceId = instanceId; }

    public String getAdId() { return adId; }

    public void setAdId(String adId) { this.adId = adId; }

    public String getPlacementId() { return placementId; }

    public void setPlacementId(String placementId) { this.placementId = placementId; }

    public int getAdType() { return adType; }

    public void setAdType(int adType) { this.adType = adType; }

    public int getPlacementAdType() { return placementAdType; }

    public void setPlacementAdType(int placementAdType) { this.placementAdType = placementAdType; }

    public int getPlacementStrategyMode() { return placementStrategyMode; }

    public void setPlacementStrategyMode(int mode) { this.placementStrategyMode = mode; }

    public int getBidType() { return bidType; }

    public void setBidType(int bidType) { this.bidType = bidType; }

    public int getIndex() { return index; }

    public void setIndex(int index) { this.index = index; }

    public int getPrecision() { return precision; }

    public void setPrecision(int precision) { this.precision = precision; }

    public double getEcpm() { return ecpm; }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
        this.realEcpm = ecpm;
    }

    /** The price this instance is worth now: what it was bid at, else its configured eCPM. */
    public double getRealEcpm() { return realEcpm; }

    public double getPureEcpm() { return pureEcpm; }

    public void setPureEcpm(double pureEcpm) { this.pureEcpm = pureEcpm; }

    public double getWeightEcpm() { return weightEcpm; }

    public void setWeightEcpm(double weightEcpm) { this.weightEcpm = weightEcpm; }

    /** Sets the predicted price of this unit: its eCPM and its weighted eCPM. */
    public void setAndRestorePredictEcpm(double ecpm) {
        setEcpm(ecpm);
        this.weightEcpm = ecpm;
    }

    public double getWeightBidEcpm() { return weightBidEcpm; }

    public void setWeightBidEcpm(double weightBidEcpm) { this.weightBidEcpm = weightBidEcpm; }

    public double getCpmValueWeights() { return cpmValueWeights; }

    public void setCpmValueWeights(double cpmValueWeights) { this.cpmValueWeights = cpmValueWeights; }

    public double getCpmValueForFloor() { return cpmValueForFloor; }

    public void setCpmValueForFloor(double cpmValueForFloor) { this.cpmValueForFloor = cpmValueForFloor; }

    public double getAdmobDynamicWeight() { return admobDynamicWeight; }

    public void setAdmobDynamicWeight(double weight) { this.admobDynamicWeight = weight; }

    public boolean isAdmobDynamicFloor() { return admobDynamicFloor; }

    public void setAdmobDynamicFloor(boolean admobDynamicFloor) { this.admobDynamicFloor = admobDynamicFloor; }

    public AdmobDynamicFlag getAdmobDynamicFlag() { return admobDynamicFlag; }

    public void setAdmobDynamicFlag(AdmobDynamicFlag flag) { this.admobDynamicFlag = flag; }

    public BidResult getBidInfo() { return bidInfo; }

    /** The extra info of the placement rule this entry came from. */
    public extra.AdExtraInfo getAdExtraInfo() { return adExtraInfo; }

    public void setAdExtraInfo(extra.AdExtraInfo adExtraInfo) { this.adExtraInfo = adExtraInfo; }

    /** A bid's price becomes the instance's real eCPM. */
    public void setBidInfo(BidResult bidInfo) {
        this.bidInfo = bidInfo;
        if (bidInfo != null) this.realEcpm = bidInfo.price;
    }

    public List<WrappedInstance> getWrappedInstances() { return wrappedInstances; }

    private placement.AdExtraPlatformInfo adExtraPlatformInfo;

    public placement.AdExtraPlatformInfo getAdExtraPlatformInfo() { return adExtraPlatformInfo; }

    public void setAdExtraPlatformInfo(placement.AdExtraPlatformInfo info) { this.adExtraPlatformInfo = info; }
}
