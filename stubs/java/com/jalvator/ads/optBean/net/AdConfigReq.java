// Stand-in for the ad mediation SDK's AdConfigReq: the body of an ad config request.
package com.jalvator.ads.optBean.net;

import java.util.List;
import java.util.Map;

public class AdConfigReq {
    private Dimensions dimensions;
    private List<String> tags;

    public Dimensions getDimensions() { return dimensions; }

    public void setDimensions(Dimensions dimensions) { this.dimensions = dimensions; }

    public List<String> getTags() { return tags; }

    public void setTags(List<String> tags) { this.tags = tags; }

    public static class Dimensions {
        private Map<String, String> customs;
        private int network;
        private int installInterval;
        private int lmt;
        private String channel;
        private String subChannel;
        private int businessLevel;
        private double businessConsumeAmount;

        public Map<String, String> getCustoms() { return customs; }

        public void setCustoms(Map<String, String> customs) { this.customs = customs; }

        public int getNetwork() { return network; }

        public void setNetwork(int network) { this.network = network; }

        public int getInstallInterval() { return installInterval; }

        public void setInstallInterval(int installInterval) { this.installInterval = installInterval; }

        public int getLmt() { return lmt; }

        public void setLmt(int lmt) { this.lmt = lmt; }

        public String getChannel() { return channel; }

        public void setChannel(String channel) { this.channel = channel; }

        public String getSubChannel() { return subChannel; }

        public void setSubChannel(String subChannel) { this.subChannel = subChannel; }

        public int getBusinessLevel() { return businessLevel; }

        public void setBusinessLevel(int businessLevel) { this.businessLevel = businessLevel; }

        public double getBusinessConsumeAmount() { return businessConsumeAmount; }

        public void setBusinessConsumeAmount(double amount) { this.businessConsumeAmount = amount; }
    }
}
