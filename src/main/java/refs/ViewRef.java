package refs;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * A view reference, to state what it is a reference: a {@link java.lang.ref.WeakReference WeakReference}.
 */
final public class ViewRef extends WeakReference<View> {

    /**
     * Holds the view weakly; get() returns null once it is collected.
     */
    public ViewRef(View view) {
        super(view);
    }

}
