// Stand-in for the ad mediation SDK's AdConfigRsp: the ad server's answer to an ad config request
// (also the bundled asset's and the cached copy's form).
package com.jalvator.ads.optBean.net;

import com.jalvator.ads.ad.data.AdnData;
import com.jalvator.ads.ad.data.GlobalConfig;

import java.util.List;

public class AdConfigRsp {
    private int code;
    private String msg;
    private AdConfigData data;

    public int getCode() { return code; }

    public void setCode(int code) { this.code = code; }

    public String getMsg() { return msg; }

    public void setMsg(String msg) { this.msg = msg; }

    /** Code 0 is success. */
    public boolean isSuccess() { return code == 0; }

    public AdConfigData getAdConfigData() { return data; }

    public void setAdConfigData(AdConfigData data) { this.data = data; }

    public static class AdConfigData {
        private List<AdPlacementData> placements;
        private List<AdnData> adns;
        private GlobalConfig globalConfig;
        private boolean mute;
        private int admobClickLimitCount;
        private int metaClickLimitCount;
        private String tradplusLocalStrategyDir;
        private List<Double> topxThresholds;

        public List<AdPlacementData> getPlacements() { return placements; }

        public void setPlacements(List<AdPlacementData> placements) { this.placements = placements; }

        public List<AdnData> getAdns() { return adns; }

        public void setAdns(List<AdnData> adns) { this.adns = adns; }

        public GlobalConfig getGlobalConfig() { return globalConfig; }

        public void setGlobalConfig(GlobalConfig globalConfig) { this.globalConfig = globalConfig; }

        public boolean isMute() { return mute; }

        public void setMute(boolean mute) { this.mute = mute; }

        public int getAdmobClickLimitCount() { return admobClickLimitCount; }

        public void setAdmobClickLimitCount(int count) { this.admobClickLimitCount = count; }

        public int getMetaClickLimitCount() { return metaClickLimitCount; }

        public void setMetaClickLimitCount(int count) { this.metaClickLimitCount = count; }

        public String getTradplusLocalStrategyDir() { return tradplusLocalStrategyDir; }

        public void setTradplusLocalStrategyDir(String dir) { this.tradplusLocalStrategyDir = dir; }

        public List<Double> getTopxThresholds() { return topxThresholds; }

        public void setTopxThresholds(List<Double> topxThresholds) { this.topxThresholds = topxThresholds; }
    }
}
