// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: o0 is a media source's caller of its
// bundled player library (c: a source's timeline is ready, with its info and listener; a: a source
// failed); the stand-in player loads no media, so it does nothing.
package com.maticoo.sdk.video.exo;

import android.util.Pair;

import com.maticoo.sdk.video.exo.source.k_2;
import com.maticoo.sdk.video.exo.source.p_2;

public class o0 {
    public void c(Pair pair, k_2 info, p_2 listener) {
    }

    public void a(Pair pair, Exception error) {
    }
}
