// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: q_2 is the data spec (what to read) of
// its bundled player library; the stand-in player reads no media, so a spec carries nothing.
package com.maticoo.sdk.video.exo.upstream;

public class q_2 {
}
