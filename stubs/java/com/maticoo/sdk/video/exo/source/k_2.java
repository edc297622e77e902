// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: k_2 is a media source's timeline info
// in its bundled player library; the stand-in player loads no media, so it carries nothing.
package com.maticoo.sdk.video.exo.source;

public class k_2 {
}
