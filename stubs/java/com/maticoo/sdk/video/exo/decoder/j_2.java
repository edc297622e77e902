// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: j_2 is the decoder's output owner of
// its bundled player library, handed each output back when it is released.
package com.maticoo.sdk.video.exo.decoder;

import com.maticoo.sdk.video.exo.text.o_2;

public interface j_2 {
    void a(o_2 output);
}
