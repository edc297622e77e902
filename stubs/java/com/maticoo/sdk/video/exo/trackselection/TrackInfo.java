// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: TrackInfo is a track under selection in
// its bundled player library, ordered by compare (comparators/SortComparator2 type 1). The stand-in
// player selects no tracks; every track carries the same score, so all order equal.
package com.maticoo.sdk.video.exo.trackselection;

public class TrackInfo {
    public static int compare(TrackInfo first, TrackInfo second) {
        return 0;
    }
}
