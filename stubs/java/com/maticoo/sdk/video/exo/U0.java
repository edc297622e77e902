// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: U0 is the media timeline of its bundled
// player library, handed to source listeners; the stand-in player loads no media, so it is empty.
package com.maticoo.sdk.video.exo;

public class U0 {
}
