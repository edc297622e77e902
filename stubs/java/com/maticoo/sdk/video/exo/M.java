// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: M is the media format of its bundled
// player library, handed with analytics and decoder events; the stand-in player decodes nothing,
// so a format carries nothing.
package com.maticoo.sdk.video.exo;

public class M {
}
