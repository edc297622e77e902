// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: b_2 is an ad
// group of its bundled player library, rebuilt from the Bundle it was saved to.
package com.maticoo.sdk.video.exo.source.ads;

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
