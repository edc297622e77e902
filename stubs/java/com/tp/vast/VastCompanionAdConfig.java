// Stand-in for the TradPlus SDK's VastCompanionAdConfig: a companion ad's click and creative-view
// trackers.
package com.tp.vast;

import java.util.ArrayList;

public class VastCompanionAdConfig {
    private final ArrayList<VastTracker> clickTrackers = new ArrayList<>();
    private final ArrayList<VastTracker> creativeViewTrackers = new ArrayList<>();

    public ArrayList<VastTracker> getClickTrackers() { return clickTrackers; }

    public ArrayList<VastTracker> getCreativeViewTrackers() { return creativeViewTrackers; }
}
