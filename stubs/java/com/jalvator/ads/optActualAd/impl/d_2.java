// Stand-in for the ad mediation SDK's platform-ad events under their scrambled names (the readable
// forms are PlatformAd's): a(price), b(the network's own eCPM), d/e clicked, f closed, h load
// failed, i/j loaded, k paid record, l show failed, m/n shown, o cancel the load timeout,
// p impression. PlatformAd implements it.
package com.jalvator.ads.optActualAd.impl;

import revenue.AdPaidRecord;

public interface d_2 {
    void a(double price);

    void b(double networkEcpm);

    void d();

    void e(int subPlatform);

    void f();

    void h(int errorCode, int thirdPartyErrorCode, String errorMsg);

    void i();

    void j(int subPlatform);

    void k(AdPaidRecord record);

    void l(int errorCode, int thirdPartyErrorCode, String errorMsg);

    void m();

    void n(int subPlatform);

    void o();

    void p();
}
