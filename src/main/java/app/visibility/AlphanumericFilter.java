/*
 * Holds a list of items, created empty for each instance.
 */
package app.visibility;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class AlphanumericFilter {
    public final ArrayList items;

    static {
        Pattern.compile("^[a-zA-Z0-9 ]+$");
    }

    {
        items = new ArrayList();
    }
}
