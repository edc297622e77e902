// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: V0 is a bundle-storable value of its
// bundled player library, read back from a Bundle with a(bundle) (CallbackBundleAdapter hands it
// on as a creator); the stand-in player keeps no state in it, so each bundle reads as a new value.
package com.maticoo.sdk.video.exo;

import android.os.Bundle;

public class V0 implements l_2 {
    public static V0 a(Bundle bundle) {
        return new V0();
    }
}
