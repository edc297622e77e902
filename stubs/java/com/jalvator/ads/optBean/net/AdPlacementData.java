// Stand-in for the ad mediation SDK's AdPlacementData: a placement's rules as the ad server
// sends them.
package com.jalvator.ads.optBean.net;

import com.jalvator.ads.ad.data.GroupData;

import extra.AdExtraInfo;

import java.util.ArrayList;
import java.util.List;

public class AdPlacementData {
    private String placementId;
    private List<AdPlacementRule> rules = new ArrayList<>();

    public String getPlacementId() { return placementId; }

    public void setPlacementId(String placementId) { this.placementId = placementId; }

    public List<AdPlacementRule> getRules() { return rules; }

    public void setRules(List<AdPlacementRule> rules) { this.rules = rules; }

    /** How a rule loads: how many ads it caches and whether and how often it preloads a floor. */
    public static class Setting {
        private int binaryConfig;
        private int cacheCount = 1;
        private int floorPreload;
        private int floorPreloadInterval;

        public int getBinaryConfig() { return binaryConfig; }

        public void setBinaryConfig(int binaryConfig) { this.binaryConfig = binaryConfig; }

        public int getCacheCount() { return cacheCount; }

        public void setCacheCount(int cacheCount) { this.cacheCount = cacheCount; }

        public int getFloorPreload() { return floorPreload; }

        public void setFloorPreload(int floorPreload) { this.floorPreload = floorPreload; }

        public int getFloorPreloadInterval() { return floorPreloadInterval; }

        public void setFloorPreloadInterval(int floorPreloadInterval) { this.floorPreloadInterval = floorPreloadInterval; }
    }

    /** One rule of a placement: its waterfall groups, settings and extra info. */
    public static class AdPlacementRule {
        private String ruleId;
        private String abtId;
        private String instanceIds;
        private Setting setting = new Setting();
        private AdExtraInfo adExtraInfo = new AdExtraInfo();
        private List<GroupData> groups = new ArrayList<>();
        private List<Integer> networks;

        /** The network types (app.util.NetworkType) the rule is for; none means all. */
        public List<Integer> getNetworks() { return networks; }

        public void setNetworks(List<Integer> networks) { this.networks = networks; }

        public String getRuleId() { return ruleId; }

        public void setRuleId(String ruleId) { this.ruleId = ruleId; }

        public String getAbtId() { return abtId; }

        public void setAbtId(String abtId) { this.abtId = abtId; }

        public String getInstanceIds() { return instanceIds; }

        public void setInstanceIds(String instanceIds) { this.instanceIds = instanceIds; }

        public Setting getSetting() { return setting; }

        public void setSetting(Setting setting) { this.setting = setting; }

        public AdExtraInfo getAdExtraInfo() { return adExtraInfo; }

        public void setAdExtraInfo(AdExtraInfo adExtraInfo) { this.adExtraInfo = adExtraInfo; }

        public List<GroupData> getGroups() { return groups; }

        public void setGroups(List<GroupData> groups) { this.groups = groups; }
    }
}
