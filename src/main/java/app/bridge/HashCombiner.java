package app.bridge;

import android.widget.RelativeLayout;

import java.util.HashMap;

/**
 * Small builders that several callers share: a key or message joined from two parts, an empty
 * request-parameter map, and relative-layout parameters with one rule set.
 */
public final class HashCombiner {
    private HashCombiner() {}

    public static String concat(String first, String second) {
        return first + second;
    }

    public static String combine(String first, String second) {
        return first + second;
    }

    public static HashMap<String, String> createParams() {
        return new HashMap<>();
    }

    /** RelativeLayout parameters of the given size with verb set (13 = CENTER_IN_PARENT). */
    public static RelativeLayout.LayoutParams createLayoutParams(int width, int height, int verb) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(verb);
        return params;
    }
}
