// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: b_2 is the video color info
// of its bundled player library, read back from a Bundle with a(bundle) (ads/AdEventDispatcher
// hands it on as a creator); as with source.ads.b_2, the bundle read is kept as it is.
package com.maticoo.sdk.video.exo.video;

import android.os.Bundle;

import com.maticoo.sdk.video.exo.l_2;

public final class b_2 implements l_2 {
    public final Bundle bundle;

    public b_2(Bundle bundle) {
        this.bundle = bundle;
    }

    public static b_2 a(Bundle bundle) {
        return new b_2(bundle == null ? new Bundle() : new Bundle(bundle));
    }
}
