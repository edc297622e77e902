// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: a_2 is a media source of its bundled
// player library; the stand-in player loads no media, so a source has nothing to give.
package com.maticoo.sdk.video.exo.source;

public class a_2 {
}
