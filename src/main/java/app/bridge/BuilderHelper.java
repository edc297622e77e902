/*
 * Wraps two platform builder calls as static methods: creating an empty WindowInsets.Builder and
 * setting a LocusId on a shortcut builder.
 */
package app.bridge;

import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.view.WindowInsets;

public final class BuilderHelper {
    public static WindowInsets.Builder newInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static void setLocusId(ShortcutInfo.Builder builder, LocusId locusId) {
        builder.setLocusId(locusId);
    }
}
