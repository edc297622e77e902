// Stand-in for Amazon Publisher Services DTBAdBannerListener.
package com.amazon.device.ads;

public interface DTBAdBannerListener extends DTBAdListener {
}
