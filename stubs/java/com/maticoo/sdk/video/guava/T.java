// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: T is the one-argument function of the
// guava copy it bundles (a_7: apply), which SwitchingListenerAdapter implements.
package com.maticoo.sdk.video.guava;

public interface T<F, R> {
    R a_7(F input);
}
