package org.lsposed.hiddenapibypass;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stands in for the HiddenApiBypass library, whose bypass works through sun.misc.Unsafe on
 * Android's runtime and fails on the JVM host (Robolectric), where there are no hidden-API
 * restrictions to lift: the exempted signature prefixes are kept and reported as set.
 */
public final class HiddenApiBypass {
    private static final Set<String> exemptions = new LinkedHashSet<>();

    private HiddenApiBypass() {
    }

    /** Exempts the hidden APIs whose signatures start with one of the prefixes ("" for all). */
    public static synchronized boolean addHiddenApiExemptions(String... signaturePrefixes) {
        Collections.addAll(exemptions, signaturePrefixes);
        return true;
    }
}
