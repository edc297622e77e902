// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: E is an event of its bundled player library
// (see A); the stand-in player makes none.
package com.maticoo.sdk.video.exo;

public class E {
}
