// Stand-in for the ad mediation SDK's IRenderView: a shown ad that can be released.
package com.jalvator.ads.optAdApi.renderview;

public interface IRenderView {
    void destroy();
}
