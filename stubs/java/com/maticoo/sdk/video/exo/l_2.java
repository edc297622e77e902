// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: l_2 is the
// bundle-storable value type of its bundled player library.
package com.maticoo.sdk.video.exo;

public interface l_2 {
}
