package text;

/** Starts a builder with two parts, for a line the caller goes on appending to. */
public final class StringBuilders {
    private StringBuilders() {}

    public static StringBuilder of(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
