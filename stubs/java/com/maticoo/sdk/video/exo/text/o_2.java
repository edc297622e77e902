// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: o_2 is a subtitle decoder output
// of its bundled player library; the stand-in player decodes no subtitles.
package com.maticoo.sdk.video.exo.text;

public class o_2 {
}
