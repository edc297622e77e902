package com.google.firebase.remoteconfig;

/**
 * What BaseAdCache's full load carries to the step after its load list: the loader (n), the
 * context (u) and the placement's rule (v).
 */
public final class a_2 {
    public final Object n;
    public final Object u;
    public final Object v;

    public a_2(Object n, Object u, Object v) {
        this.n = n;
        this.u = u;
        this.v = v;
    }
}
