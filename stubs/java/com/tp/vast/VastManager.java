// Stand-in for the TradPlus SDK's VastManager (com.tp.vast), which is not served here: the media URL
// of a VAST video.
package com.tp.vast;

public final class VastManager {
    private VastManager() {
    }

    public static String getVastNetworkMediaUrl(VastVideoConfig config) {
        return config == null ? null : config.getNetworkMediaFileUrl();
    }
}
