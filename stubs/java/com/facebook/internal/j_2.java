/*
 * Stand-in for the Facebook SDK's dialog presenter (short name com.facebook.internal.j_2), which is not served here.
 * Only the parameter provider interface the app implements.
 */
package com.facebook.internal;

import android.os.Bundle;

public final class j_2 {

    public interface a_2 {
        Bundle a();

        Bundle getParameters();
    }

    private j_2() {
    }
}
