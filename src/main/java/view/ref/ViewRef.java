/*
 * Holds a View weakly, so keeping this reference does not keep the view alive; any other argument
 * type fails the cast.
 */
package view.ref;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 弱引用
 */
public final class ViewRef extends WeakReference<View> {

    public ViewRef(Object o) {
        super((View) o);
    }
}
