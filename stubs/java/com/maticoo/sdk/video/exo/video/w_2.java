// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: w_2 is the video
// event dispatcher of its bundled player library; the stand-in player plays nothing, so it has no
// listener to pass events to.
package com.maticoo.sdk.video.exo.video;

import com.maticoo.sdk.video.exo.decoder.f_2;

public class w_2 {
    /** The video decoder was enabled, with its counters. */
    public void c(f_2 counters) {
    }

    /** The video codec failed. */
    public void a(Exception error) {
    }

    /** A position in a window was reached (position first), as video.VideoPositionTask calls it. */
    public void a(long positionUs, int windowIndex) {
    }

    /** A seek in a window (window index first), as video.VideoSeekTask calls it. */
    public void b(int windowIndex, long positionUs) {
    }
}
