// Stand-in for the ad mediation SDK's GroupData: one group of a placement's waterfall.
package com.jalvator.ads.ad.data;

import java.util.ArrayList;
import java.util.List;

public class GroupData {
    public static class AdGroupSetting {
        private int enableDetection;

        public int getEnableDetection() { return enableDetection; }

        public void setEnableDetection(int enableDetection) { this.enableDetection = enableDetection; }
    }

    private List<OptAdInfoInner> adList = new ArrayList<>();
    private AdGroupSetting adGroupSetting = new AdGroupSetting();

    public List<OptAdInfoInner> getAdList() { return adList; }

    public void setAdList(List<OptAdInfoInner> adList) { this.adList = adList; }

    public AdGroupSetting getAdGroupSetting() { return adGroupSetting; }

    public void setAdGroupSetting(AdGroupSetting adGroupSetting) { this.adGroupSetting = adGroupSetting; }
}
