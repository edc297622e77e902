// Stand-in for the ad mediation SDK's ThrowableLogHelper: a throwable's stack trace as text.
package com.jalvator.ads.admanager.log;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ThrowableLogHelper {
    private ThrowableLogHelper() {}

    public static String exception(Throwable t) {
        if (t == null) return "";
        StringWriter out = new StringWriter();
        t.printStackTrace(new PrintWriter(out));
        return out.toString();
    }
}
