// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: k_2 is the
// bundle-creator interface of its bundled player library (a value rebuilt from a Bundle).
package com.maticoo.sdk.video.exo;

import android.os.Bundle;

public interface k_2 {
    l_2 a(Bundle bundle);
}
