// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: c_2 is an analytics listener of its
// bundled player library; the stand-in player plays nothing, so no event reaches one.
package com.maticoo.sdk.video.exo.analytics;

public class c_2 {
}
