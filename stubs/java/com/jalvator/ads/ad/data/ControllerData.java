// Stand-in for the ad mediation SDK's ControllerData: the placement strategy modes.
package com.jalvator.ads.ad.data;

public class ControllerData {
    public static final int STRATEGY_MODE_WATERFALL = 0;
    public static final int STRATEGY_MODE_MIX = 1;
    public static final int STRATEGY_MODE_MIX_LITE = 2;
}
