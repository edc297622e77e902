package app.text;

/**
 * Appends a log line's pieces to a builder in order: a text, a label, a number and a closing
 * label (the TopOn splash listener's load-failure line: adId, " code：", the code, " message：").
 */
public final class TextAppender {
    private TextAppender() {}

    public static StringBuilder append(StringBuilder builder, String text, String label, int number,
                                       String closing) {
        return builder.append(text).append(label).append(number).append(closing);
    }
}
