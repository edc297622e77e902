// Stand-in for TradPlus TPImageLoader: loads an image url into an ImageView with Glide.
package com.tradplus.ads.base.common;

import android.widget.ImageView;

public final class TPImageLoader {
    private static final TPImageLoader INSTANCE = new TPImageLoader();

    public static TPImageLoader getInstance() { return INSTANCE; }

    public void loadImage(ImageView view, String url) {
        if (view == null || url == null || url.isEmpty()) return;
        com.bumptech.glide.Glide.with(view.getContext()).load(url).into(view);
    }
}
