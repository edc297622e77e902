package app.bridge;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class WindowInsetsBuilderImpl {
    /**
     * WindowInsets.Builder exists only from API 29, so this must only be reached on such devices.
     */
    public static void setTappableElementInsets(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }
}
