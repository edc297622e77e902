// Stand-in for the ad mediation SDK's OptLoaderHelper: resets the placements' auto loaders after
// the ad config changes. The stand-in SDK keeps no auto loaders, so there is nothing to reset.
package com.jalvator.ads.optAdApi.helper;

public final class OptLoaderHelper {
    private OptLoaderHelper() {}

    public static void resetAllAutoLoader() {}
}
