// Stand-in for Bigo Ads SplashAd.
package sg.bigo.ads.api;

import android.view.ViewGroup;

public interface SplashAd extends Ad {
    void showInAdContainer(ViewGroup container);

    boolean isSkippable();
}
