// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: u_2 is a DRM session listener of its
// bundled player library (b: a DRM event); the stand-in player plays no protected media, so it
// keeps nothing.
package com.maticoo.sdk.video.exo.drm;

public class u_2 {
    public void b(v_2 event) {
    }
}
