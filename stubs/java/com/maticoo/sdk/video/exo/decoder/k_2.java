// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: k_2 is the decoder reuse evaluation of
// its bundled player library, handed with format events; the stand-in player decodes nothing.
package com.maticoo.sdk.video.exo.decoder;

public class k_2 {
}
