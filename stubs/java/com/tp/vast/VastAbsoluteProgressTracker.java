// Stand-in for the TradPlus SDK's VastAbsoluteProgressTracker: a tracking URL fired at a time of the
// video.
package com.tp.vast;

public class VastAbsoluteProgressTracker extends VastTracker {
    private final int trackingMilliseconds;

    public VastAbsoluteProgressTracker(String content, int trackingMilliseconds) {
        super(content);
        this.trackingMilliseconds = trackingMilliseconds;
    }

    public int getTrackingMilliseconds() { return trackingMilliseconds; }
}
