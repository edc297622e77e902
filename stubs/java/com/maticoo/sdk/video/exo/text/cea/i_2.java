// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: i_2 is the caption decoder's output
// of its bundled player library; the stand-in player decodes no captions.
package com.maticoo.sdk.video.exo.text.cea;

import com.maticoo.sdk.video.exo.text.o_2;

public class i_2 extends o_2 {
}
