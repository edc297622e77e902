// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: W is a media source caller of its
// bundled player library, told of a source's timeline with a(owner, source, timeline); the
// stand-in player loads no media, so it is told nothing.
package com.maticoo.sdk.video.exo.source;

import com.maticoo.sdk.video.exo.U0;

public class W {
    public void a(Object owner, a_2 source, U0 timeline) {
    }
}
