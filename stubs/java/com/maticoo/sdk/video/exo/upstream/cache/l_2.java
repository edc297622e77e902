// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: l_2 is the cache key factory of its
// bundled player library (b: the key of a data spec), which ads/AdEventDispatcher implements.
package com.maticoo.sdk.video.exo.upstream.cache;

import com.maticoo.sdk.video.exo.upstream.q_2;

public interface l_2 {
    String b(q_2 spec);
}
