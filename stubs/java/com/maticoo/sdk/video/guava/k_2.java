// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: k_2 is
// a future's waiter entry in its bundled guava copy (app/concurrent/TypedRefCas swaps them); the stand-in runs no future.
package com.maticoo.sdk.video.guava;

public class k_2 {
}
