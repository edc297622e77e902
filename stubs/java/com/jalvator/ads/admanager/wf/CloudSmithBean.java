// Stand-in for the ad mediation SDK's CloudSmithBean: the floor tier an ad instance holds in a
// placement, with the outcome of its last four requests; a tier moves up when all four filled and
// down when none did.
package com.jalvator.ads.admanager.wf;

import java.util.ArrayList;
import java.util.List;

public class CloudSmithBean {
    private static final int WINDOW = 4;

    private String placementId;
    private int platformId;
    private long instanceId;
    private boolean needProtect;
    private int requestCount;
    private final List<Boolean> recent = new ArrayList<>();

    public void setInfo(String placementId, int platformId, long instanceId) {
        this.placementId = placementId;
        this.platformId = platformId;
        this.instanceId = instanceId;
    }

    public String getPlacementId() { return placementId; }

    public int getPlatformId() { return platformId; }

    public long getInstanceId() { return instanceId; }

    public boolean isNeedProtect() { return needProtect; }

    public void setNeedProtect(boolean needProtect) { this.needProtect = needProtect; }

    public int getRequestCount() { return requestCount; }

    public void onRequestSuccess() { record(true); }

    public void onRequestFailed() { record(false); }

    private void record(boolean success) {
        requestCount++;
        recent.add(success);
        if (recent.size() > WINDOW) {
            recent.remove(0);
        }
    }

    /** The share of the last four requests that filled, 0 with none yet. */
    public double getCurrentRate() {
        if (recent.isEmpty()) {
            return 0;
        }
        int filled = 0;
        for (Boolean b : recent) {
            if (b) {
                filled++;
            }
        }
        return (double) filled / recent.size();
    }

    public boolean needLevelUp() { return recent.size() >= WINDOW && getCurrentRate() >= 1.0; }

    public boolean needLevelDown() { return recent.size() >= WINDOW && getCurrentRate() <= 0.0; }
}
