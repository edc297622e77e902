// Stand-in for the ad mediation SDK's AdPlatform, the base the network platforms extend (another
// name of ActualAdPlatform).
package com.jalvator.ads.optActualAd.impl;

public abstract class AdPlatform extends ActualAdPlatform {
}
