package r7;

import android.graphics.drawable.Drawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/** Scrambled name of Glide's CustomTarget: d() is onResourceReady, f() onLoadCleared, i() onLoadFailed. */
public abstract class c_2<T> extends CustomTarget<T> {
    public abstract void d(T resource, Transition<? super T> transition);

    public abstract void f(Drawable placeholder);

    public void i(Drawable errorDrawable) {
    }

    @Override
    public final void onResourceReady(T resource, Transition<? super T> transition) {
        d(resource, transition);
    }

    @Override
    public final void onLoadCleared(Drawable placeholder) {
        f(placeholder);
    }

    @Override
    public final void onLoadFailed(Drawable errorDrawable) {
        i(errorDrawable);
    }
}
