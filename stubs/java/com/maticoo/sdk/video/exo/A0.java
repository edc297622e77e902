// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: A0 is a player state value of its
// bundled player library; the stand-in player plays nothing, so it carries no state.
package com.maticoo.sdk.video.exo;

public class A0 {
}
