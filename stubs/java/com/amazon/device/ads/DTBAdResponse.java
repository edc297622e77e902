// Stand-in for Amazon Publisher Services DTBAdResponse (never produced: every request has no fill).
package com.amazon.device.ads;

import android.os.Bundle;

public class DTBAdResponse {
    private final Bundle renderingBundle = new Bundle();
    private final String pricePoint;

    public DTBAdResponse(String pricePoint) {
        this.pricePoint = pricePoint;
    }

    public Bundle getRenderingBundle() { return renderingBundle; }

    String getPricePoint() { return pricePoint; }
}
