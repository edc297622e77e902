// Stand-in for the ad mediation SDK's ConsumptionConfig: how a network's cached ads are used up,
// per ad type.
package com.jalvator.ads.ad.data;

public class ConsumptionConfig {
    private int successThreshold;
    private double sceneImprRate;

    public int getSuccessThreshold() { return successThreshold; }

    public void setSuccessThreshold(int successThreshold) { this.successThreshold = successThreshold; }

    public double getSceneImprRate() { return sceneImprRate; }

    public void setSceneImprRate(double sceneImprRate) { this.sceneImprRate = sceneImprRate; }
}
