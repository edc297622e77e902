// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: CueElement is a WebVTT cue element of
// its bundled player library (the readable name that comparators/SortComparator2 uses); the
// stand-in player parses no subtitles, so an element carries nothing.
package com.maticoo.sdk.video.exo.text.webvtt;

public class CueElement {
}
