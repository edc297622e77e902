// Stand-in for TopOn ATAdInfo: the source network and price of a loaded ad.
package com.anythink.core.api;

import java.util.HashMap;
import java.util.Map;

public class ATAdInfo {
    private int networkFirmId;
    private String adsourceId;
    private double ecpm;
    private String placementId;
    private final Map<String, Object> extInfoMap = new HashMap<>();

    public int getNetworkFirmId() { return networkFirmId; }

    public String getAdsourceId() { return adsourceId; }

    public double getEcpm() { return ecpm; }

    public String getPlacementId() { return placementId; }

    public Map<String, Object> getExtInfoMap() { return extInfoMap; }
}
