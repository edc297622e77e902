// Stand-in for the Maticoo SDK's bundled player media period (short name F), which is not served here: its
// internal step does nothing.
package com.maticoo.sdk.video.exo.source;

public class F {
    public void k() {
    }
}
