// Stand-in for the ad mediation SDK's AdnData: one network's settings.
package com.jalvator.ads.ad.data;

import java.util.HashMap;

public class AdnData {
    private HashMap<String, ConsumptionConfig> consumptionConfig;

    public HashMap<String, ConsumptionConfig> getConsumptionConfig() { return consumptionConfig; }

    public void setConsumptionConfig(HashMap<String, ConsumptionConfig> consumptionConfig) { this.consumptionConfig = consumptionConfig; }
}
