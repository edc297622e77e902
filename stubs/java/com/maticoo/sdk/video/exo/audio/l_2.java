// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: l_2 is an audio event of its bundled
// player library; the stand-in player plays nothing, so none is made.
package com.maticoo.sdk.video.exo.audio;

public class l_2 {
}
