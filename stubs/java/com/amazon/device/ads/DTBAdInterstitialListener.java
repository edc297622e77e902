// Stand-in for Amazon Publisher Services DTBAdInterstitialListener.
package com.amazon.device.ads;

public interface DTBAdInterstitialListener extends DTBAdListener {
}
