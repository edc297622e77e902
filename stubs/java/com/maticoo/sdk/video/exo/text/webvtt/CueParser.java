// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: CueParser.compareElements orders two
// WebVTT cue elements of its bundled player library (comparators/SortComparator2 type 0). The
// stand-in player parses no subtitles; no element has a start before another, so all order equal.
package com.maticoo.sdk.video.exo.text.webvtt;

public final class CueParser {
    private CueParser() {
    }

    public static int compareElements(CueElement first, CueElement second) {
        return 0;
    }
}
