package app.share;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.bumptech.glide.Glide;

import kotlin.jvm.functions.Function1;

/**
 * Hands a drawable to the callback, and loads the news image only when none was supplied.
 */
public final class ImageLoadRunnable implements Runnable {

    public final Drawable drawable;
    public final Function1 callback;
    public final Context context;
    public final NewsShareBean imageTarget;
    public final Handler handler;

    public ImageLoadRunnable(Drawable drawable, Function1 callback, Context context, NewsShareBean imageTarget, Handler handler) {
        this.drawable = drawable;
        this.callback = callback;
        this.context = context;
        this.imageTarget = imageTarget;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Function1 callback = this.callback;
        Drawable drawable = this.drawable;
        if (drawable != null) {
            callback.invoke(drawable);
        } else {
            // With no drawable, Glide fetches the news image URL at 500 by 500. The result reaches
            // the same callback through ShareClickHandler kind 1 on the given handler.
            // Glide's with / as / load / listener / submit, under their real names.
            Handler handler = this.handler;
            Glide.with(this.context).as(Drawable.class).load(this.imageTarget.getNews().getImgUrl()).listener(ShareImageSource.Companion.createListener(loaded -> {
                new ShareClickHandler(1, handler, callback).invoke(loaded);
                return kotlin.Unit.INSTANCE;
            })).submit(500, 500);
        }
    }
}
