// Stand-in for the ad mediation SDK's per-load event sink under its scrambled name (the readable
// form is AdLoadParams): the events a platform ad reports, as the app's implementations name them.
package com.jalvator.ads.optActualAd.impl;

import revenue.AdPaidRecord;

public interface k_2 {
    void A(int code);

    void B(AdPaidRecord record);

    void C(int code, int subCode, String msg);

    void G();

    void I();

    void a();

    void b(double value);

    void c(double value);

    void d();

    void i(int code, int subCode);

    void j();

    void k(int code);

    void l(int code);

    void m(AdPaidRecord record);

    void n();

    void r();

    void t(int code, int subCode, String msg);

    void v(int code);

    void y(double value);
}
