package text;

/** Appends the parts of a log line in order onto a line already started. */
public final class StringAppends {
    private StringAppends() {}

    public static void append(StringBuilder builder, String first, String second, int number, String last) {
        builder.append(first).append(second).append(number).append(last);
    }
}
