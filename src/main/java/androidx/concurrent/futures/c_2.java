package androidx.concurrent.futures;

/** Scrambled compiler-made helper: a StringBuilder of three parts. */
public final class c_2 {
    private c_2() {
    }

    public static StringBuilder h(String first, String second, String third) {
        StringBuilder sb = new StringBuilder(first);
        sb.append(second);
        sb.append(third);
        return sb;
    }
}
