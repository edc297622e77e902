// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: F0 is a value of its bundled player library
// (see I); the stand-in player makes none.
package com.maticoo.sdk.video.exo;

public class F0 {
}
