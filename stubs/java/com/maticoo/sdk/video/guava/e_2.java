// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: e_2 is
// a future's listener entry in its bundled guava copy (app/concurrent/ReferenceCas swaps them); the stand-in runs no future.
package com.maticoo.sdk.video.guava;

public class e_2 {
}
