// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: p_2 is a media source listener of its
// bundled player library; the stand-in player loads no media, so no event reaches one.
package com.maticoo.sdk.video.exo.source;

public class p_2 {
}
