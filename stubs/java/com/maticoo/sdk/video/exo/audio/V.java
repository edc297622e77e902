// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: V is an audio component of its bundled
// player library that takes audio events (a); the stand-in player plays nothing, so it keeps none.
package com.maticoo.sdk.video.exo.audio;

public class V {
    public void a(l_2 event) {
    }
}
