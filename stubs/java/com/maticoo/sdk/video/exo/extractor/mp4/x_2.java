// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: x_2 is a media track of its bundled
// player library's mp4 extractor; the stand-in player reads no file, so a track carries nothing.
package com.maticoo.sdk.video.exo.extractor.mp4;

public class x_2 {
}
