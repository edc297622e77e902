/*
 * Stand-in for Play core's log formatting (short name ac.g_2), which is not served here.
 * Prefixes a message with its tag.
 */
package ac;

public final class g_2 {

    public static String c(String tag, String message) {
        return tag + " : " + message;
    }
}
