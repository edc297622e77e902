// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: I is a listener of its bundled player library;
// the stand-in player plays nothing, so it is told nothing.
package com.maticoo.sdk.video.exo;

public class I {
    public void b(F0 value) {
    }
}
