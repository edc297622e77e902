// Stand-in for Amazon Publisher Services' DTBMetricsProcessor, which is not served here: no metrics are
// collected or sent, so its internal steps do nothing.
package com.amazon.device.ads;

public class DTBMetricsProcessor {
    public static void a(DTBMetricsProcessor processor, java.util.List<String> metrics) {
    }

    public static void b(DTBMetricsProcessor processor) {
    }
}
