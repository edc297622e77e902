// Stand-in for Bigo Ads BannerAd.
package sg.bigo.ads.api;

import android.view.View;

public interface BannerAd extends Ad {
    View adView();
}
