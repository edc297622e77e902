package text;

/** Joins two parts, as a key or a log line. */
public final class Strings {
    private Strings() {}

    public static String concat(String first, String second) {
        return first + second;
    }
}
