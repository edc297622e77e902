// Stand-in for the ad mediation SDK's rewarded placement ad (ActualAdRewarded), which no registry here
// serves: the rewarded ad that a platform's load events are forwarded to (app.splash.AdCallbackAdapter),
// under the scrambled names the app calls. The stand-in networks never fill, so no rewarded ad is ever
// loaded or shown and its events change nothing; destroy only marks it destroyed.
package com.jalvator.ads.optActualAd.ad;

import revenue.AdPaidRecord;

public class ActualAdRewarded {
    /** Reports an event code of this ad under its ad id; null when nothing listens. */
    public interface Reporter {
        void report(String adId, int code, ActualAdRewarded ad);
    }

    public Reporter a;
    /** The ad id. */
    public String g;
    public boolean destroyed;

    public void l(int code) {}

    public void z(AdPaidRecord record) {}

    public void g(int code, int subCode, String msg) {}

    public void k() {}

    public void s() {}

    public void i() {}

    public void m(double value) {}

    public void o(double value) {}

    public void n() {}

    public void q(int code) {}

    public void j(AdPaidRecord record) {}

    public void B() {}

    public void p() {}

    public void x(int code, int subCode, String msg) {}

    public void t(int code) {}

    public void u(double value) {}

    public void w(int code, int subCode) {}

    public void v(int code) {}

    public void r() {}

    public void destroy() {
        destroyed = true;
    }
}
