// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: d_2 is a CEA caption cue of its
// bundled player library, ordered by a(first, second) (app/comparator/DelegatingComparator kind 0).
// The stand-in player decodes no captions; every cue has the same priority, so all order equal.
package com.maticoo.sdk.video.exo.text.cea;

public class d_2 {
    public static int a(d_2 first, d_2 second) {
        return 0;
    }
}
