// Stand-in for Meta Audience Network (com.facebook.ads) Ad, which no registry here serves.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    void loadAd();

    void destroy();

    boolean isAdInvalidated();
}
