// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: DownloadUtil.a gives the cache key of a
// data spec (ads/AdEventDispatcher's cache key factory hands on to it); the stand-in player caches
// nothing and its specs carry no key, so there is none.
package com.maticoo.sdk.video.manager;

import com.maticoo.sdk.video.exo.upstream.q_2;

public final class DownloadUtil {
    private DownloadUtil() {
    }

    public static String a(q_2 spec) {
        return null;
    }
}
