// Stand-in for the ad mediation SDK's OptAdSceneType: the kind of place an ad is shown in.
package com.jalvator.ads.optAdApi.bean;

public enum OptAdSceneType {
    BANNER, NATIVE, INTERSTITIAL, REWARD, SPLASH
}
