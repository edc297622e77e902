// Stand-in for the ad mediation SDK's NativeLoadParams: the event sink of a native ad's load.
package com.jalvator.ads.optActualAd.impl;

public interface NativeLoadParams extends AdLoadParams {
    /** The ad opened its landing page after a click; the stand-in has nothing more to track. */
    default void notifyAdOpened() {}
}
