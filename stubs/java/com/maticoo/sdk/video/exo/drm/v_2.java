// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: v_2 is a DRM event of its bundled
// player library; the stand-in player plays no protected media, so none is made.
package com.maticoo.sdk.video.exo.drm;

public class v_2 {
}
