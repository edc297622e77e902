// Stand-in for the ad mediation SDK's OptAdInfo: what the app is told about a loaded or shown ad.
package com.jalvator.ads.optAdApi.bean;

public class OptAdInfo {
    public int platformId;
    public int subPlatformId;
    public int virtualPlatformId;
    public double ecpm;
    public int precision;
    public String placementId;
    public String positionId;
    public String mainInfo;
    public boolean isAdmob;

    public int getPlatformId() { return platformId; }

    public void setPlatformId(int platformId) { this.platformId = platformId; }

    public int getSubPlatformId() { return subPlatformId; }

    public void setSubPlatformId(int subPlatformId) { this.subPlatformId = subPlatformId; }

    public double getEcpm() { return ecpm; }

    public void setEcpm(double ecpm) { this.ecpm = ecpm; }

    public int getPrecision() { return precision; }

    public void setPrecision(int precision) { this.precision = precision; }

    public String getPlacementId() { return placementId; }

    public void setPlacementId(String placementId) { this.placementId = placementId; }

    public String getPositionId() { return positionId; }

    public void setPositionId(String positionId) { this.positionId = positionId; }

    /** Copies what the app is told from an inner instance. */
    public void setValueFromInner(com.jalvator.ads.ad.data.OptAdInfoInner inner) {
        if (inner == null) return;
        platformId = inner.getPlatformId();
        ecpm = inner.getRealEcpm();
        precision = inner.getPrecision();
        placementId = inner.getPlacementId();
        isAdmob = platformId == 4;
    }

    @Override
    public String toString() {
        return "OptAdInfo{platformId=" + platformId + ", subPlatformId=" + subPlatformId + ", ecpm=" + ecpm
                + ", placementId='" + placementId + "', positionId='" + positionId + "'}";
    }
}
