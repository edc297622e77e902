/*
 * Weakly holds a View; the argument is cast, so an object of another type throws
 * ClassCastException.
 */
package app.weakref;

import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewRef extends WeakReference<View> {
    public ViewRef(Object view) {
        super((View) view);
    }
}
