// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: j0_2 is a playback value
// of its bundled player library, read back from a Bundle with a(bundle) (ads/AdEventDispatcher
// hands it on as a creator); as with source.ads.b_2, the bundle read is kept as it is.
package com.maticoo.sdk.video.exo;

import android.os.Bundle;

public final class j0_2 implements l_2 {
    public final Bundle bundle;

    public j0_2(Bundle bundle) {
        this.bundle = bundle;
    }

    public static j0_2 a(Bundle bundle) {
        return new j0_2(bundle == null ? new Bundle() : new Bundle(bundle));
    }
}
