// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: q_2 is a one-value callback of its
// bundled player library.
package com.maticoo.sdk.video.exo.util;

public interface q_2<T> {
    void a(T value);
}
