// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: r0_2 is a media source's timeline
// listener in its bundled player library (a: the source and its timeline); the stand-in player
// loads no media, so it is told nothing.
package com.maticoo.sdk.video.exo;

import com.maticoo.sdk.video.exo.source.a_2;

public class r0_2 {
    public void a(a_2 source, U0 timeline) {
    }
}
