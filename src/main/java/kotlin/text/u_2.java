package kotlin.text;

/** Scrambled name of kotlin.text.StringsKt: R() is trim, q() is contains(other, ignoreCase). */
public final class u_2 {
    private u_2() {
    }

    public static CharSequence R(CharSequence text) {
        return StringsKt.trim(text);
    }

    public static boolean q(CharSequence text, CharSequence other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }
}
