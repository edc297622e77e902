// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: l_2 is
// the future of its bundled guava copy, whose state app/concurrent's compare-and-set helpers swap; the stand-in runs no future, so it holds nothing.
package com.maticoo.sdk.video.guava;

public class l_2 {
}
