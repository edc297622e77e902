// Stand-in for TradPlus TPNativeAdRender: the app's layout for a native ad. The render registers
// the ad's views (image, icon, title, subtitle, call to action, ad-choices container) and the
// views that take clicks; the stand-in keeps them, and no ad fills them.
package com.tradplus.ads.open.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class TPNativeAdRender {
    private final List<View> clickViews = new ArrayList<>();
    private final Map<String, View> adViews = new HashMap<>();

    public abstract ViewGroup createAdLayoutView();

    public ViewGroup renderAdView(TPNativeAdView adView) {
        return createAdLayoutView();
    }

    public List<View> getClickViews() { return clickViews; }

    private void register(String name, View view, boolean clickable) {
        adViews.put(name, view);
        if (clickable && view != null) clickViews.add(view);
    }

    public void setImageView(ImageView view, boolean clickable) { register("image", view, clickable); }

    public void setIconView(ImageView view, boolean clickable) { register("icon", view, clickable); }

    public void setTitleView(TextView view, boolean clickable) { register("title", view, clickable); }

    public void setSubTitleView(TextView view, boolean clickable) { register("subtitle", view, clickable); }

    public void setCallToActionView(TextView view, boolean clickable) { register("call_to_action", view, clickable); }

    public void setAdChoicesContainer(FrameLayout view, boolean clickable) { register("ad_choices", view, clickable); }
}
