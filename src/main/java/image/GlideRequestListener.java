package image;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * A Glide request listener that hears only the outcome: the loaded resource, or the load's error.
 * Returning true tells Glide the target was handled here; false lets Glide update the target.
 */
public interface GlideRequestListener<R> extends RequestListener<R> {

    boolean onResourceReady(R resource);

    boolean onLoadFailed(GlideException e);

    @Override
    default boolean onResourceReady(R resource, Object model, Target<R> target, DataSource dataSource,
            boolean isFirstResource) {
        return onResourceReady(resource);
    }

    @Override
    default boolean onLoadFailed(GlideException e, Object model, Target<R> target, boolean isFirstResource) {
        return onLoadFailed(e);
    }
}
