// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: f_2 is the
// decoder counters of its bundled player library.
package com.maticoo.sdk.video.exo.decoder;

public class f_2 {
}
