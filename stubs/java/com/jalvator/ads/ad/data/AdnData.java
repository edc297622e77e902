// Stand-in for the ad mediation SDK's AdnData: one network's settings.
package com.jalvator.ads.ad.data;

import java.util.HashMap;

public class AdnData {
    private HashMap<String, ConsumptionConfig> consumptionConfig;
    private int type;
    private String sdkKey;
    private boolean enable = true;

    /** The network's adn id (platform id). */
    public int getType() { return type; }

    public void setType(int type) { this.type = type; }

    public String getSdkKey() { return sdkKey; }

    public void setSdkKey(String sdkKey) { this.sdkKey = sdkKey; }

    public boolean isEnable() { return enable; }

    public void setEnable(boolean enable) { this.enable = enable; }

    public HashMap<String, ConsumptionConfig> getConsumptionConfig() { return consumptionConfig; }

    public void setConsumptionConfig(HashMap<String, ConsumptionConfig> consumptionConfig) { this.consumptionConfig = consumptionConfig; }
}
