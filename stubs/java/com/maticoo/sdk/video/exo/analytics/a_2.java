// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: a_2 is the analytics collector of its
// bundled player library; the stand-in player plays nothing, so it collects no event.
package com.maticoo.sdk.video.exo.analytics;

public class a_2 {
}
