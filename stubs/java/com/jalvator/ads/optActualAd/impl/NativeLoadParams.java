// Stand-in for the ad mediation SDK's NativeLoadParams: the event sink of a native ad's load.
package com.jalvator.ads.optActualAd.impl;

public interface NativeLoadParams extends AdLoadParams {
}
