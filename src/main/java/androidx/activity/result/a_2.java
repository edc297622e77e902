package androidx.activity.result;

/** Scrambled name of ActivityResultCallback: a() is onActivityResult. */
public interface a_2<O> extends ActivityResultCallback<O> {
    void a(O result);

    @Override
    default void onActivityResult(O result) {
        a(result);
    }
}
