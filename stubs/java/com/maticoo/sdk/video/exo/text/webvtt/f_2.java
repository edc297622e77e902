// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: f_2 is a WebVTT style match of its
// bundled player library, ordered by a(first, second) (comparators/SortComparator kind 0). The
// stand-in player parses no subtitles; every match carries the same score, so all order equal.
package com.maticoo.sdk.video.exo.text.webvtt;

public class f_2 {
    public static int a(f_2 first, f_2 second) {
        return 0;
    }
}
