// Stand-in for the ad mediation SDK's GlobalConfig: settings that hold for every placement.
package com.jalvator.ads.ad.data;

import java.util.HashMap;
import java.util.List;

public class GlobalConfig {
    private List<Integer> testModeAdnId;
    private HashMap<String, ConsumptionConfig> consumptionConfig;

    public List<Integer> getTestModeAdnId() { return testModeAdnId; }

    public void setTestModeAdnId(List<Integer> testModeAdnId) { this.testModeAdnId = testModeAdnId; }

    public HashMap<String, ConsumptionConfig> getConsumptionConfig() { return consumptionConfig; }

    public void setConsumptionConfig(HashMap<String, ConsumptionConfig> consumptionConfig) { this.consumptionConfig = consumptionConfig; }
}
