package app.event;

import com.telrenia.android.localnews.R;

/** Drawable ids the popups use for their backgrounds. */
public final class DrawableRes {

    public static int bg_radius10_c1 = R.drawable.bg_radius10_c1;
    public static int bg_radius12_c1 = R.drawable.bg_radius12_c1;

    private DrawableRes() {
    }
}
