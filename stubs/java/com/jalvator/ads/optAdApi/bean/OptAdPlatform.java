// Stand-in for the ad mediation SDK's OptAdPlatform: the names of the platform ids the app uses.
package com.jalvator.ads.optAdApi.bean;

public final class OptAdPlatform {
    private OptAdPlatform() {}

    public static String getPlatFormName(int platformId) {
        switch (platformId) {
            case 4: return "AdMob";
            case 7: return "IronSource";
            case 9: return "AppLovin";
            case 11: return "Facebook";
            case 15: return "Tapjoy";
            case 19: return "Bigo";
            case 20: return "AppLovinMax";
            case 22: return "TradPlus";
            case 26: return "TopOn";
            case 28: return "AdManager";
            case 34: return "Amazon";
            default: return "Unknown" + platformId;
        }
    }
}
