/*
 * A Function1 adapter whose resultType picks one of two outcomes. With 0 it ignores its argument
 * and reports Boolean.FALSE to the callback when one exists; otherwise it casts the argument to
 * Bitmap and passes it on. Both paths return Unit.
 */
package app.follow;

import android.graphics.Bitmap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class BitmapResultHandler implements Function1 {
    public final int resultType;
    public final Function1 callback;

    public BitmapResultHandler(int resultType, Function1 callback) {
        this.resultType = resultType;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (resultType) {
            case 0:
                // Loading failed: report false to the optional callback.
                if (this.callback != null) {
                    this.callback.invoke(Boolean.FALSE);
                }
                return Unit.INSTANCE;
            default:
                // There is no null check on this path, so a callback is required whenever
                // resultType is not 0; a non-Bitmap argument fails the cast.
                this.callback.invoke((Bitmap)p0);
                return Unit.INSTANCE;
        }
    }

}
