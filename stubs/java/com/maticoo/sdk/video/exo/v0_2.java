// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: v0_2 is a player listener of its
// bundled player library; the stand-in player plays nothing, so it hears nothing.
package com.maticoo.sdk.video.exo;

public class v0_2 {
}
