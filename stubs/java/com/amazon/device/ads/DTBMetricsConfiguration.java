// Stand-in for Amazon Publisher Services' DTBMetricsConfiguration, which is not served here: no
// metrics configuration is fetched, so its internal step does nothing.
package com.amazon.device.ads;

public class DTBMetricsConfiguration {
    public static void a(DTBMetricsConfiguration configuration) {
    }
}
