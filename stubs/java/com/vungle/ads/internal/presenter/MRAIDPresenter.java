// Stand-in for the Vungle SDK's MRAIDPresenter, which is not served here: no MRAID ad is ever shown, so its
// internal step does nothing.
package com.vungle.ads.internal.presenter;

public class MRAIDPresenter {
    public static void a(MRAIDPresenter presenter) {
    }

    public static void c(MRAIDPresenter presenter) {
    }

    public static void e(MRAIDPresenter presenter) {
    }
}
