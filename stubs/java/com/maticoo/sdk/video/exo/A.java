// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: A is an event sink of its bundled player
// library; the stand-in player plays nothing, so it is handed no event and passes none on.
package com.maticoo.sdk.video.exo;

public class A {
    public void a(E event) {
    }

    public static void f(v0_2 listener, A0 state) {
    }
}
