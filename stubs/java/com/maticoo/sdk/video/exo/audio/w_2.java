// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: w_2 is the audio event dispatcher of its
// bundled player library; the stand-in player plays nothing, so it has no listener to pass events to.
package com.maticoo.sdk.video.exo.audio;

import com.maticoo.sdk.video.exo.decoder.f_2;

public class w_2 {
    /** The audio decoder was disabled, with its counters. */
    public void d(f_2 counters) {
    }
}
