// stand-in for a floating-window library; shows no window
package bl;

import el.b_2;
import java.util.LinkedHashMap;
import java.util.Map;

public final class a_2 {
    /** The window controls by tag. */
    public static final Map<String, b_2> c = new LinkedHashMap<>();

    private a_2() {
    }

    /** Shows the windows of the stored controls: this stand-in shows none. */
    public static void a() {
    }
}
