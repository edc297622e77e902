// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: o_2 is its bundled player library's
// fragmented mp4 extractor, whose a(track) lets it change a parsed track (SwitchingListenerAdapter
// hands it on as a function); the stand-in reads no file and keeps each track as it is.
package com.maticoo.sdk.video.exo.extractor.mp4;

public class o_2 {
    public x_2 a(x_2 track) {
        return track;
    }
}
