// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: q_2 is the audio event listener of its
// bundled player library (a: an audio event), which ActionDispatcher implements.
package com.maticoo.sdk.video.exo.audio;

public interface q_2 {
    void a(l_2 event);
}
