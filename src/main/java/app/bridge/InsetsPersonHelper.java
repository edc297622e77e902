/*
 * Wraps two platform calls: building a WindowInsets.Builder seeded from existing insets, and
 * setting a Person on a shortcut builder.
 */
package app.bridge;

import android.app.Person;
import android.content.pm.ShortcutInfo;
import android.view.WindowInsets;

public final class InsetsPersonHelper {
    public static WindowInsets.Builder createInsetsBuilder(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    public static void setPerson(ShortcutInfo.Builder builder, Person person) {
        builder.setPerson(person);
    }
}
