// Stand-in for Bigo Ads NativeAdView: an empty frame.
package sg.bigo.ads.api;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }
}
