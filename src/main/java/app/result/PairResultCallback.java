package app.result;

import androidx.activity.result.ActivityResultCallback;

import kotlin.Pair;

/**
 * Any result that is not a Pair throws ClassCastException here.
 */
public final class PairResultCallback implements ActivityResultCallback {
    @Override
    public final void onActivityResult(Object obj) {
        // The result is only cast; nothing else is done with it.
        Pair pair = (Pair) obj;
    }
}
