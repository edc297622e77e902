// Stand-in for the TradPlus SDK's VastVideoConfig (com.tp.vast), which is not served here: a VAST
// video's media URL and its trackers; no VAST ad is ever loaded here, so every list starts empty.
package com.tp.vast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class VastVideoConfig {
    private String networkMediaFileUrl;
    private final ArrayList<VastAbsoluteProgressTracker> absoluteTrackers = new ArrayList<>();
    private final ArrayList<VastFractionalProgressTracker> fractionalTrackers = new ArrayList<>();
    private final ArrayList<VastTracker> completeTrackers = new ArrayList<>();
    private final ArrayList<VastTracker> pauseTrackers = new ArrayList<>();
    private final ArrayList<VastTracker> resumeTrackers = new ArrayList<>();
    private final ArrayList<VastTracker> skipTrackers = new ArrayList<>();
    private final Set<VastCompanionAdConfig> companionAdConfigs = new HashSet<>();

    public String getNetworkMediaFileUrl() { return networkMediaFileUrl; }

    public void setNetworkMediaFileUrl(String networkMediaFileUrl) { this.networkMediaFileUrl = networkMediaFileUrl; }

    public ArrayList<VastAbsoluteProgressTracker> getAbsoluteTrackers() { return absoluteTrackers; }

    public ArrayList<VastFractionalProgressTracker> getFractionalTrackers() { return fractionalTrackers; }

    public ArrayList<VastTracker> getCompleteTrackers() { return completeTrackers; }

    public ArrayList<VastTracker> getPauseTrackers() { return pauseTrackers; }

    public ArrayList<VastTracker> getResumeTrackers() { return resumeTrackers; }

    public ArrayList<VastTracker> getSkipTrackers() { return skipTrackers; }

    public Set<VastCompanionAdConfig> getVastCompanionAdConfigs() { return companionAdConfigs; }
}
