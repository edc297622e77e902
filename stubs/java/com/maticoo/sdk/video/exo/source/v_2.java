// Stand-in for the Maticoo SDK (com.maticoo.sdk), which no registry here serves: v_2 is the listener its bundled player
// library's media sources call when a source's timeline changes (a: the source and its timeline),
// which app/dispatch2/ForwardingListener and app/player/source/ForwardingSourceListener implement.
package com.maticoo.sdk.video.exo.source;

import com.maticoo.sdk.video.exo.U0;

public interface v_2 {
    void a(a_2 source, U0 timeline);
}
