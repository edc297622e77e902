// Stand-in for Bigo Ads NativeAd.
package sg.bigo.ads.api;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface NativeAd extends Ad {
    String getTitle();

    String getDescription();

    String getCallToAction();

    CreativeType getCreativeType();

    VideoController getVideoController();

    void registerViewForInteraction(ViewGroup adView, MediaView mediaView, AdIconView iconView,
            AdOptionsView optionsView, List<View> clickableViews);

    enum CreativeType { UNKNOWN, IMAGE, VIDEO }
}
