// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: j_2 is the caption decoder of its
// bundled player library, handed its outputs back for reuse; the stand-in player decodes no captions, so it keeps none.
package com.maticoo.sdk.video.exo.text.cea;

public class j_2 {
    public void a(i_2 output) {
    }
}
