package q7;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/** Scrambled name of Glide's RequestListener: b() is onResourceReady, h() is onLoadFailed. */
public interface g_2<R> extends RequestListener<R> {
    boolean b(R resource);

    boolean h(GlideException e);

    @Override
    default boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource, boolean isFirstResource) {
        return b(resource);
    }

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        return h(e);
    }
}
