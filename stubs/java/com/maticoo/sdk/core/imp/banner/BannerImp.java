// Stand-in for the Maticoo SDK's banner implementation, which is not served here: no banner is ever shown, so
// its internal step does nothing.
package com.maticoo.sdk.core.imp.banner;

public class BannerImp {
    public static void e(BannerImp banner) {
    }
}
